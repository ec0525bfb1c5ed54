/* The state of a page of the compiled header, which includes this file. */

/* The header runs it once it has written the signed-in user (loggedUserID) and the page's tab
   (tabName); no page of this version keeps anything more on the client for a sign-in. */
function signedIn()
{
}

/* A list view's state: the request parameters ('&NAME=value...') that the view is shown with from
   now on, kept in the page's address, so the view shown again (refreshSubView) is asked with them. */
function updateState(viewName, stateName, params)
{
	var address = location.search;
	var pairs = params.replace(/^&/, '').split('&');
	for (var i = 0; i < pairs.length; i++)
	{
		var name = pairs[i].split('=')[0];
		address = address.replace(new RegExp('([?&])' + name + '=[^&]*&?'), '$1').replace(/[?&]$/, '');
		address += (address == '' ? '?' : '&') + pairs[i];
	}
	history.replaceState(null, '', location.pathname + address);
}
