/* Writes into the page the scripts that every page of a signed-in user has: Prototype and the
   script.aculo.us effects and controls (when the page has not got them yet), common.js, validation.js
   and the date picker (calendar.js). */
function includeSDPScripts(context, withLibraries, buildNum, locale)
{
	var files = [];
	if (withLibraries && !window.Prototype)
	{
		files.push('/scripts/prototype.js', '/scripts/effects.js', '/scripts/controls.js');
	}
	files.push('/scripts/common.js', '/scripts/validation.js', '/scripts/calendar.js');
	for (var i = 0; i < files.length; i++)
	{
		document.write('<script type="text/javascript" src="' + context + files[i] + '?' + buildNum + '"><\/script>');
	}
}
