/* The error page (components/jsp/ViewError.jsp): its details and its error report form. */

function showDiv(id)
{
	var e = document.getElementById(id);
	e.className = 'show';
	e.style.display = '';
}

/* Shows or hides the stack trace of the cause of the number. */
function hideShowError(counter)
{
	var e = document.getElementById('exception' + counter);
	var hidden = e.style.display == 'none' || e.className == 'hide';
	e.className = hidden ? 'show' : 'hide';
	e.style.display = hidden ? '' : 'none';
}

/* The error report form, with the error's details attached. */
function sendErrorReport(themesDir)
{
	var form = document.feedBackFrm;
	form.STACKTRACE.value = document.getElementById('StackTrace').textContent;
	document.getElementById('feedBackForm').style.display = 'block';
	form.SUBJECT.focus();
}

/* Each field with validatemethod="isNotEmpty" needs a value, one with "isEmailId" an e-mail address; its errormsg says so. */
function validateForm(form)
{
	for (var i = 0; i < form.elements.length; i++)
	{
		var e = form.elements[i];
		var method = e.getAttribute('validatemethod');
		var value = e.value.replace(/^\s+|\s+$/g, '');
		if (method == 'isNotEmpty' && value == '' || method == 'isEmailId' && !/^[^@\s]+@[^@\s]+$/.test(value))
		{
			alert(e.getAttribute('errormsg'));
			e.focus();
			return false;
		}
	}
	return true;
}

/* After Send (Feedback.do) the hidden feedBackForm holds the report's thanks in place of its form: they are shown
   in place of the error. */
window.addEventListener('load', function()
{
	var feedback = document.getElementById('feedBackForm');
	if (feedback && !document.feedBackFrm && feedback.innerHTML.replace(/^\s+|\s+$/g, '') != '')
	{
		document.body.innerHTML = feedback.innerHTML;
	}
});
