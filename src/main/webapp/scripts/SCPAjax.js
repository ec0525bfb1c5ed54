/* The time entry form (AddBilling.jsp): a new time entry type, added through /servlet/SCPAjaxUtil. */

/* Adds the type typed in newTypeName, fills the type list (requestType) with the types the servlet
   answers (<div detail='LIST' accID='id'>name</div>), chooses the new one (<div detail='SELECT'>id</div>)
   and shows the list again. */
function AddTimeEntryType(kind)
{
	var name = document.getElementById('newTypeName');
	if (isBlank(name.value))
	{
		name.focus();
		return;
	}
	var answer = document.createElement('div');
	answer.innerHTML = fetchText('/servlet/SCPAjaxUtil?addNewTimeEntry=' + kind + '&newTimeEntryType=' + encodeURIComponent(name.value));
	var select = document.getElementsByName('requestType')[0];
	var chosen = answer.querySelector('[detail=SELECT]');
	var types = answer.querySelectorAll('[detail=LIST]');
	select.options.length = 0;
	for (var i = 0; i < types.length; i++)
	{
		var id = types[i].getAttribute('accID');
		select.options[select.options.length] = new Option(types[i].textContent, id, false, chosen != null && chosen.textContent == id);
	}
	name.value = '';
	onClickSwapLayer('TypeList', 'NewType');
}
