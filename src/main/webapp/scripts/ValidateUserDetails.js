/* The checks of a user's details. */

/* The e-mail address of the field is well formed; else says so and returns false. */
function emailCheck(field)
{
	if (!isEmail(field.value))
	{
		alert(field.value);
		field.focus();
		return false;
	}
	return true;
}
