/* Includes scripts into a page while it loads. */
function includeJS(src, win)
{
	(win || window).document.write('<script type="text/javascript" src="' + src + '"><\/script>');
}

/* The scripts every framework page has: the page functions of common.js. */
function includeMainScripts(context)
{
	includeJS(context + '/scripts/common.js', window);
}
