/* The checks the forms run before they post. */

function isBlank(value)
{
	return value == null || value.replace(/^\s+|\s+$/g, '') == '';
}

function isEmpty(value)
{
	return isBlank(value);
}

/* The value without the spaces around it. */
function trimAll(value)
{
	return value.replace(/^\s+|\s+$/g, '');
}

/* The field holds a whole number. */
function checkinteger(field)
{
	return /^\d+$/.test(trimAll(field.value));
}

function isEmail(value)
{
	return /^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(value);
}

/* A whole number of no sign (the time entry's hours and minutes, which are 0 when left empty). */
function isPositiveInteger(value)
{
	return /^\d+$/.test(value);
}

/* The time entry form (AddBilling.jsp): its numeric custom fields (UDF_LONG...) hold numbers where filled. */
function checkForUDFNumeric()
{
	var fields = document.getElementsByTagName('input');
	for (var i = 0; i < fields.length; i++)
	{
		if (fields[i].name.indexOf('UDF_LONG') == 0 && !isBlank(fields[i].value) && isNaN(fields[i].value))
		{
			fields[i].focus();
			return false;
		}
	}
	return true;
}

/* The header's quick create: requester name and title are needed. */
function quickReqValidate(form)
{
	if (isBlank(form.reqName.value))
	{
		alert(document.getElementById('askreqname').value);
		return false;
	}
	if (isBlank(form.title.value))
	{
		alert(document.getElementById('askreqtitle').value);
		return false;
	}
	if (!isBlank(form.email.value) && !isEmail(form.email.value))
	{
		alert(document.getElementById('invalidemail').value);
		return false;
	}
	return true;
}

/* The request's edit form (EditWODetails.jsp): numbers where the fields hold numbers. */
function validateReqDet(form)
{
	for (var i = 0; i < form.elements.length; i++)
	{
		var e = form.elements[i];
		if (e.name && e.name.indexOf('UDF_LONG') == 0 && !isBlank(e.value) && isNaN(e.value))
		{
			alert(e.name + ': ' + e.value);
			e.focus();
			return false;
		}
	}
	return true;
}

/* The requester's edit form (EditWOReqDetails.jsp): a requester, and a well-formed e-mail address. */
function validateUserDet(form)
{
	if (form.REQUESTERID && isBlank(form.REQUESTERID.value))
	{
		form.REQUESTERID.focus();
		return false;
	}
	if (form.EMAILID && !isBlank(form.EMAILID.value) && !isEmail(form.EMAILID.value))
	{
		alert(form.EMAILID.value);
		form.EMAILID.focus();
		return false;
	}
	return true;
}

/* Submit for approval: someone to send it to. */
function checkApprovalForm(form)
{
	if (isBlank(form.TO.value))
	{
		form.TO.focus();
		return false;
	}
	form.submit();
	return true;
}

/* The setup lists' form (CommonDefForm.jsp): a name. */
function validateConfForm(form)
{
	if (isBlank(form.NAME.value))
	{
		form.NAME.focus();
		return false;
	}
	return true;
}
