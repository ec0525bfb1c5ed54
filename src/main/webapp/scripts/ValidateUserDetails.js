/* The checks of a user's details. */

/* The e-mail address of the field is well formed; else says that it is not valid (the page's invalidemail) and returns false. */
function emailCheck(field)
{
	if (!isEmail(field.value))
	{
		alert(document.getElementById('invalidemail').value);
		field.focus();
		return false;
	}
	return true;
}
