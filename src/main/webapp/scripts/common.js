/* The help desk's page functions: windows and dialogs, the request page's field edits (loaded into
   and posted through a hidden frame: /common/WoFetchDropDownValues.jsp, /common/WoUpdateField.jsp,
   /workorder/EditWODetails.jsp, /workorder/EditWOReqDetails.jsp), the notes, the reminders, the header's quick create, the custom
   report wizard's lists and chart choice, and the small show/hide helpers. */

function getXMLHttpRequest()
{
	return new XMLHttpRequest();
}

/* The text of a GET, or of a POST of the body when one is given; synchronous. */
function fetchText(url, body)
{
	var xmlhttp = getXMLHttpRequest();
	xmlhttp.open(body == null ? 'GET' : 'POST', url, false);
	if (body != null)
	{
		xmlhttp.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
	}
	xmlhttp.send(body);
	return xmlhttp.responseText;
}

function NewWindow(url, name, width, height, scroll, pos)
{
	return NewWindowP(url, name, width, height, scroll, pos, 'no', 'no');
}

function NewWindowP(url, name, width, height, scroll, pos, menubar, toolbar)
{
	var left = pos == 'center' ? (screen.width - width) / 2 : 0;
	var top = pos == 'center' ? (screen.height - height) / 2 : 0;
	var win = window.open(url, name, 'width=' + width + ',height=' + height + ',left=' + left + ',top=' + top + ',scrollbars=' + scroll
		+ ',menubar=' + (menubar || 'no') + ',toolbar=' + (toolbar || 'no') + ',resizable=yes');
	if (win)
	{
		win.focus();
	}
	return win;
}

function confirmSubmit(message)
{
	return confirm(message);
}

/* Opens the url in a dialog on the page: options as 'title=..., top=50, left=400, width=..., height=...'. */
function showURLInDialog(url, options)
{
	closeDialog();
	var opts = dialogOptions(options, {title: '', top: '50', left: '200', width: '600', height: '400'});
	var dialog = document.createElement('div');
	dialog.id = 'URLDialog';
	dialog.style.cssText = 'position:absolute;z-index:100;background:#fff;border:1px solid #666;top:' + (parseInt(opts.top) + window.pageYOffset)
		+ 'px;left:' + parseInt(opts.left) + 'px;width:' + parseInt(opts.width) + 'px';
	dialog.innerHTML = '<div style="background:#ddd;padding:3px"><a href="javascript:closeDialog()" style="float:right">X</a><b></b></div>'
		+ '<iframe name="URLDialogFrame" id="URLDialogFrame" frameborder="0" style="width:100%;height:' + parseInt(opts.height) + 'px"></iframe>';
	dialog.getElementsByTagName('b')[0].appendChild(document.createTextNode(opts.title));
	document.body.appendChild(dialog);
	document.getElementById('URLDialogFrame').src = actionURL(url);
}

/* The dialog options 'name=value, ...' over the defaults. */
function dialogOptions(options, opts)
{
	var pairs = (options || '').split(',');
	for (var i = 0; i < pairs.length; i++)
	{
		var at = pairs[i].indexOf('=');
		if (at > 0)
		{
			opts[pairs[i].substring(0, at).replace(/^\s+|\s+$/g, '')] = pairs[i].substring(at + 1);
		}
	}
	return opts;
}

/* The html in a dialog on the page at left and top ('left=..., top=..., closeOnBodyClick=yes'): a click
   anywhere else closes it. */
function showDialog(html, options)
{
	closeDialog();
	var opts = dialogOptions(options, {left: '200', top: '50', closeOnBodyClick: 'no'});
	var dialog = document.createElement('div');
	dialog.id = 'URLDialog';
	dialog.style.cssText = 'position:absolute;z-index:100;background:#fff;border:1px solid #666;left:' + parseInt(opts.left) + 'px;top:' + parseInt(opts.top) + 'px';
	dialog.innerHTML = html;
	document.body.appendChild(dialog);
	if (opts.closeOnBodyClick == 'yes')
	{
		setTimeout(function() { document.addEventListener('click', function close(event)
		{
			if (!dialog.contains(event.target))
			{
				closeDialog();
				document.removeEventListener('click', close);
			}
		}); }, 0);
	}
}

/* Where the element is on the page. */
function findPosX(element)
{
	return element.getBoundingClientRect().left + window.pageXOffset;
}

function findPosY(element)
{
	return element.getBoundingClientRect().top + window.pageYOffset;
}

/* A message shown for a moment on the page. */
function showMessageAndClose(message)
{
	var box = document.createElement('div');
	box.style.cssText = 'position:fixed;top:40%;left:40%;z-index:150;background:#ffc;border:1px solid #666;padding:8px';
	box.appendChild(document.createTextNode(message));
	document.body.appendChild(box);
	setTimeout(function() { box.parentNode.removeChild(box); }, 1500);
}

/* The elements of the selector, lit up for a moment (a value the page has just changed). */
function highlight(selector)
{
	var list = document.querySelectorAll(selector);
	for (var i = 0; i < list.length; i++)
	{
		list[i].style.backgroundColor = '#ffff99';
	}
	setTimeout(function() { for (var i = 0; i < list.length; i++) { list[i].style.backgroundColor = ''; } }, 1500);
}

/* The actions (*.do) are at the root: a page shown from a folder names them from there. */
function actionURL(url)
{
	return /^(\/|[a-z]+:)/.test(url) ? url : '/' + url;
}

function closeDialog()
{
	var dialog = document.getElementById('URLDialog');
	if (dialog)
	{
		dialog.parentNode.removeChild(dialog);
	}
}

/* The request this page shows: woID of the address, else the id of the page's Edit link. */
function pageRequestID()
{
	var m = /[?&](woID|woId|WORKORDERID)=(\d+)/.exec(location.search) || /quickEdit\((\d+)\)/.exec(document.body.innerHTML);
	return m ? m[m.length - 1] : '';
}

function changeRequestTab(tab, params)
{
	var id = pageRequestID();
	if (tab == 'taskDetails')
	{
		location.href = '/ViewTasks.do?WORKORDERID=' + id;
		return;
	}
	var mode = tab == 'resolutionDetails' ? 'viewWOResolution' : tab == 'approvalDetails' ? 'viewWOApproval' : tab == 'historyDetails' ? 'viewWOHistory' : 'viewWO';
	location.href = '/WorkOrder.do?woMode=' + mode + '&woID=' + id + (params || '');
}

/* The hidden frame that the field edits of the module load into and post to (name: module + 'Frame'). */
function editFrame(name)
{
	var frame = document.getElementById(name);
	if (!frame)
	{
		frame = document.createElement('iframe');
		frame.name = name;
		frame.id = name;
		frame.style.display = 'none';
		document.body.appendChild(frame);
	}
	return frame;
}

function curValue(id)
{
	var cur = document.getElementById(id);
	var val = cur ? cur.getAttribute('val') : null;
	return val == null || val == 'null' ? '' : val;
}

/* Loads the choices of a field of the request (module WO: _CUR/_PH) or of its requester (_RCUR/_RPH). */
function loadDropDownValues(field, module, itemID)
{
	var cur = module == 'WO' ? '_CUR' : '_RCUR';
	var url = '/common/WoFetchDropDownValues.jsp?FIELDNAME=' + encodeURIComponent(field) + '&MODULE=' + module + '&ITEMID=' + itemID
		+ '&VALUE=' + encodeURIComponent(curValue(field + cur));
	if (field == 'OWNERID' || field == 'QUEUEID')
	{
		url += '&gID=' + (curValue('QUEUEID' + cur) || '0') + '&tID=' + (curValue('OWNERID' + cur) || '0');
	}
	editFrame(module + 'Frame').src = url;
}

/* The product field's link calls laa() before loadDropDownValues; its name tells nothing of what it did,
   so it does nothing and lets the load run. */
function laa()
{
}

/* A text box for a date, text or number field, posted to /common/WoUpdateField.jsp. */
function loadSimpleFields(field, module, itemID, type)
{
	var req = module != 'WO';
	var holder = document.getElementById(field + (req ? '_RPH' : '_PH'));
	var cur = document.getElementById(field + (req ? '_RCUR' : '_CUR'));
	var text = cur ? cur.innerHTML.replace(/^\s+|\s+$/g, '') : '';
	editFrame(module + 'Frame');
	holder.innerHTML = '<form action="/common/WoUpdateField.jsp" method="POST" target="' + module + 'Frame">'
		+ '<input type="hidden" name="ITEMID"><input type="hidden" name="MODULE"><input type="hidden" name="FIELDNAME">'
		+ '<input type="hidden" name="TYPE"><input type="text" name="VALUE" class="formStyle"> <input type="submit" value="Save" class="formStylebutton"> '
		+ '<a href="javascript:void(0)" onclick="' + (req ? 'replaceOldValuesForReqField' : 'replaceOldValuesForField') + '(\'' + field + '\')">X</a></form>';
	var form = holder.getElementsByTagName('form')[0];
	form.ITEMID.value = itemID;
	form.MODULE.value = module;
	form.FIELDNAME.value = field;
	form.TYPE.value = type == 'Numeric Field' ? 'Long' : type == 'Date/Time Field' ? 'Date' : 'String';
	form.VALUE.value = text == '-' ? '' : text.replace(/&amp;/g, '&');
	holder.className = 'show';
}

function replaceOldValuesForField(field)
{
	clearHolder(field + '_PH');
}

function replaceOldValuesForReqField(field)
{
	clearHolder(field + '_RPH');
}

function replaceOldValuesForGTField()
{
	clearHolder('QUEUEID_PH');
	clearHolder('OWNERID_PH');
}

function replaceOldValuesForCSIField()
{
	clearHolder('CATEGORYID_PH');
	clearHolder('SUBCATEGORYID_PH');
	clearHolder('ITEMID_PH');
}

function clearHolder(id)
{
	var holder = document.getElementById(id);
	if (holder)
	{
		holder.innerHTML = '';
		holder.className = 'hide';
	}
}

/* The group chosen: loads the group's technicians into the owner choice. */
function switchValues(group)
{
	var form = document.OWNERForm;
	editFrame(form.MODULE.value + 'Frame').src = '/common/WoFetchDropDownValues.jsp?FIELDNAME=' + form.FIELDNAME.value + '&MODULE=' + form.MODULE.value
		+ '&ITEMID=' + form.ITEMID.value + '&VALUE=&gID=' + group.value + '&tID=' + form.OWNER_ID.value;
}

function saveGroupnTech(form)
{
	var group = document.getElementById('group').value;
	form.QUEUEID.value = group;
	form.group.value = group;
	form.OWNERID.value = form.OWNER_ID.value;
	form.technicians.value = form.OWNER_ID.value;
	return true;
}

function fillCSIValues(form)
{
	form.CATEGORYID.value = document.CATForm.CATEGORYID.value;
	form.SUBCATEGORYID.value = document.SUBCATForm.SUBCATEGORYID.value;
	return true;
}

/* An edit form, loaded from url into the hidden frame frameName, in place of the details in the element id; the
   details are kept in id_ph, and Cancel (restorePanel) puts them back. */
function editInPanel(id, frameName, url)
{
	var kept = document.getElementById(id + '_ph');
	if (kept.innerHTML == '')
	{
		kept.innerHTML = document.getElementById(id).innerHTML;
	}
	editFrame(frameName).src = url;
}

function restorePanel(id)
{
	var kept = document.getElementById(id + '_ph');
	if (kept.innerHTML != '')
	{
		document.getElementById(id).innerHTML = kept.innerHTML;
		kept.innerHTML = '';
	}
}

/* The request's own edit form (/workorder/EditWODetails.jsp) in place of its details; Cancel puts them back. */
function quickEdit(woID)
{
	editInPanel('ProDetails', 'WOQuickEdit', '/WorkOrder.do?woMode=editWO&module=quickEdit&woID=' + woID + '&WORKORDERID=' + woID);
}

function replaceQuickEdit()
{
	restorePanel('ProDetails');
}

/* The requester's edit form (RequesterDef.do?module=quickEdit: /workorder/EditWOReqDetails.jsp) in place of the requester's details. */
function reqQuickEdit(woID, reqID)
{
	editInPanel('ReqDetails', 'ReqQuickEdit', '/RequesterDef.do?module=quickEdit&mode=edit&id=' + reqID + '&REQID=' + reqID + '&WORKORDERID=' + woID);
}

function replaceReqQuickEdit()
{
	restorePanel('ReqDetails');
}

/* The end of a save posted through the hidden frame (the quick edits, the setup lists): no progress indicator is
   opened in this version (invokeProgressIndicator is left out), so what is left is its message, in the window's status. */
function closeProgressIndicator(message)
{
	window.status = message;
}

/* Category lists: CAT_LIST (set by the pages), CAT_<category> and SUBCAT_<sub-category> (from /common/CategoryValues.jsp). */
function categoryValues(name, param, id)
{
	if (!window[name])
	{
		new Function('parent', fetchText('/common/CategoryValues.jsp?' + param + '=' + id))(window);
	}
	return window[name] || {};
}

function fillSelect(select, values, selected)
{
	select.options.length = 1;
	for (var key in values)
	{
		select.options[select.options.length] = new Option(values[key], key, false, key == String(selected));
	}
}

function populateCategory(catSelect, subSelect, itemSelect, catID, subCatID, itemID)
{
	fillSelect(catSelect, window.CAT_LIST || {}, catID);
	populateSubCategory(catSelect, subSelect, itemSelect, subCatID);
	populateItem(catSelect, subSelect, itemSelect, itemID);
}

function populateSubCategory(catSelect, subSelect, itemSelect, selected)
{
	var cat = catSelect.value;
	fillSelect(subSelect, cat > 0 ? categoryValues('CAT_' + cat, 'CATEGORYID', cat) : {}, selected);
	if (itemSelect)
	{
		itemSelect.options.length = 1;
	}
}

function populateItem(catSelect, subSelect, itemSelect, selected)
{
	var sub = subSelect.value;
	if (itemSelect)
	{
		fillSelect(itemSelect, sub > 0 ? categoryValues('SUBCAT_' + sub, 'SUBCATEGORYID', sub) : {}, selected);
	}
}

/* The group chosen in the request's edit form: its technicians (/servlet/ClientUtilServlet?group=). */
function selectSupportRep(form)
{
	var xml = new DOMParser().parseFromString(fetchText('/servlet/ClientUtilServlet?group=' + form.group.value), 'text/xml');
	var select = form.technician;
	var keys = xml.getElementsByTagName('key');
	var values = xml.getElementsByTagName('value');
	select.options.length = 1;
	for (var i = 0; i < keys.length; i++)
	{
		select.options[select.options.length] = new Option(values[i].textContent, keys[i].textContent);
	}
}

/* The workstation's details in a window. */
function showWSDetails(wsID)
{
	NewWindow('/ViewWSDetails.do?wsId=' + wsID, 'wsdetails', '700', '500', 'yes', 'center');
}

/* The menus of the request page (AnyLink drop down): the hovered item shows its list. */
function startList()
{
	var items = document.querySelectorAll('#nav li');
	for (var i = 0; i < items.length; i++)
	{
		items[i].onmouseover = function() { this.className += ' over'; };
		items[i].onmouseout = function() { this.className = this.className.replace(' over', ''); };
	}
}

function delete_request_notes(url)
{
	if (confirm('Are you sure you want to delete this note?'))
	{
		fetchText(actionURL(url));
		location.reload();
	}
}

/* The reminders checked in the form under the name. */
function checkedValues(form, name)
{
	var ids = [];
	var boxes = form.elements;
	for (var i = 0; i < boxes.length; i++)
	{
		if (boxes[i].name == name && boxes[i].checked && boxes[i].value != 'on')
		{
			ids.push(boxes[i].value);
		}
	}
	return ids;
}

function confirmTaskDelete(form, name, confirmMessage, chooseMessage)
{
	var ids = checkedValues(form, name);
	if (ids.length == 0)
	{
		alert(chooseMessage);
		return false;
	}
	if (!confirm(confirmMessage))
	{
		return false;
	}
	for (var i = 0; i < ids.length; i++)
	{
		fetchText('/ReminderDisplay.do?delRem=true&from=AllReminders&remId=' + ids[i]);
	}
	location.reload();
	return false;
}

/* Each chosen reminder is saved again (ReminderDisplay.do, as its own form posts it) with the chosen state. */
function confirmTaskChange(form)
{
	var ids = checkedValues(form, 'checkbox');
	if (ids.length == 0)
	{
		alert(document.getElementById('choosetasktochange').value);
		return false;
	}
	if (form.taskState.value == 'select')
	{
		alert(document.getElementById('choosestatus').value);
		return false;
	}
	for (var i = 0; i < ids.length; i++)
	{
		var page = new DOMParser().parseFromString(fetchText('/ReminderDisplay.do?remId=' + ids[i]), 'text/html');
		var remForm = page.querySelector('form[action*="ReminderDisplay.do"]');
		var body = [];
		for (var j = 0; j < remForm.elements.length; j++)
		{
			var e = remForm.elements[j];
			if (e.name)
			{
				body.push(e.name + '=' + encodeURIComponent(e.name == 'taskState' ? form.taskState.value : e.value));
			}
		}
		if (!remForm.taskState)
		{
			body.push('taskState=' + form.taskState.value);
		}
		fetchText('/ReminderDisplay.do?from=AllReminders', body.join('&'));
	}
	location.reload();
	return false;
}

/* The task lists' Close and Delete (TaskListGlobleView.jsp, TaskListModuleView.jsp): the ticked tasks go to
   /tasks/TaskListBulkOperation.jsp in the hidden TaskFrame; its answer writes into the page's OperationStatus
   and ProImage, shows the list again and closes the dialog. */
function taskDetailsOperation(type)
{
	var ids = checkedValues(document.TaskDetailsForm, 'checkbox');
	if (ids.length == 0)
	{
		alert(document.getElementById(type == 'DELETE' ? 'showalldelete' : 'showallclose').value);
		return;
	}
	if (type == 'DELETE' && !confirm(document.getElementById('showallconfirm').value))
	{
		return;
	}
	closeDialog();
	var dialog = document.createElement('div');
	dialog.id = 'URLDialog';
	dialog.style.cssText = 'position:absolute;z-index:100;background:#fff;border:1px solid #666;padding:10px;left:300px;top:' + (150 + window.pageYOffset) + 'px';
	dialog.innerHTML = '<img id="ProImage"> <span id="OperationStatus"></span>';
	document.body.appendChild(dialog);
	document.getElementById('OperationStatus').appendChild(document.createTextNode(document.getElementById('pleasewait').value));
	editFrame('TaskFrame').src = '/tasks/TaskListBulkOperation.jsp?TYPE=' + type + '&TASKID=' + ids.join('&TASKID=');
}

/* A list view's filter form: the page again with the form's values. */
function updateFormValues(viewName, form)
{
	var params = location.search.replace(/^\?/, '').split('&');
	var kept = [];
	for (var i = 0; i < params.length; i++)
	{
		var name = decodeURIComponent(params[i].split('=')[0]);
		if (params[i] != '' && !form.elements[name])
		{
			kept.push(params[i]);
		}
	}
	for (var j = 0; j < form.elements.length; j++)
	{
		var e = form.elements[j];
		if (e.name && e.type != 'button' && e.type != 'submit' && ((e.type != 'checkbox' && e.type != 'radio') || e.checked))
		{
			kept.push(encodeURIComponent(e.name) + '=' + encodeURIComponent(e.value));
		}
	}
	location.href = location.pathname + '?' + kept.join('&');
	return false;
}

/* A list view of the page shown again (after a form of the page saved a row). */
function refreshSubView(viewName)
{
	location.reload();
}

function updateTaskDetailsView(select)
{
	return updateFormValues('ShowTaskDetails', select.form);
}

/* The header. */

/* The header's clock (Timer): the server's time, given as it wrote the page, going on each second. */
function displayClock(serverTime)
{
	var offset = serverTime - new Date().getTime();
	var show = function()
	{
		var timer = document.getElementById('Timer');
		if (timer)
		{
			timer.innerHTML = new Date(new Date().getTime() + offset).toLocaleString();
		}
	};
	show();
	setInterval(show, 1000);
}

function preLogout()
{
	location.href = '/Logout.jsp';
}

function displayReminders(id)
{
	location.href = '/AllReminders.do';
}

function showMenuInDialog(source, menu)
{
	var m = document.getElementById(menu);
	if (m)
	{
		m.style.display = m.style.display == 'block' ? 'none' : 'block';
		m.style.visibility = 'visible';
	}
}

function toggleSwipe(id)
{
	var e = document.getElementById(id);
	e.style.display = e.style.display == 'none' ? '' : 'none';
}

/* The quick create form's account choice: the accounts matching what is typed, to pick from. */
function customerSelectQuickCreate()
{
	var box = document.getElementById('showacDropdownquickreq');
	var field = document.getElementById('customerName');
	box.innerHTML = fetchText('/servlet/AJaxServlet?action=searchAllCustomer', 'customerName=' + encodeURIComponent(field.value));
	var items = box.getElementsByTagName('li');
	for (var i = 0; i < items.length; i++)
	{
		items[i].onclick = function() { field.value = this.textContent; box.style.visibility = 'hidden'; };
	}
	box.style.visibility = 'visible';
}

/* One of the requester's details in AJaxServlet's getUserDetails answer (REQUESTERID...REQUESTERIDEND, then
   USER_CONTACT, USER_ACCOUNT, USER_EMAIL and USER_MOBILE, each followed by its value), or null. */
function userDetail(text, key)
{
	var m = new RegExp(key + '(.*?)(USER_CONTACT|USER_ACCOUNT|USER_EMAIL|USER_MOBILE|REQUESTERIDEND|$)').exec(text);
	return m ? m[1] : null;
}

/* The requester typed in the quick create form: the requester's id, account and contact details. */
function fillContactDetails()
{
	var form = document.QuickCreateForm;
	var text = fetchText('/servlet/AJaxServlet?action=getUserDetails&search=' + encodeURIComponent(form.reqName.value)
		+ '&reqID=' + document.getElementById('requesterID').value);
	var part = function(key)
	{
		return userDetail(text, key) || '';
	};
	var id = part('REQUESTERID');
	if (id != '' && id != 'null')
	{
		document.getElementById('requesterID').value = id;
	}
	document.getElementById('email').value = part('USER_EMAIL');
	document.getElementById('contactNoField').value = part('USER_CONTACT');
	document.getElementById('mobile').value = part('USER_MOBILE');
	document.getElementById('customerName').value = part('USER_ACCOUNT');
}

/* A requester picked in the quick create form's auto-complete (AJaxServlet quickCreateUser): the auto-complete writes
   the name, the requester's id goes with it, and fillContactDetails (the field's onblur) keeps it and fills the details. */
function setQuickReqID(name, id)
{
	document.getElementById('requesterID').value = id;
}

/* A name in the requester search window (SearchRequester.do): picks its row's requester as the row's radio does. */
function selectUser(form, userID)
{
	for (var i = 0; i < form.elements.length; i++)
	{
		if (form.elements[i].name == 'userList')
		{
			form.elements[i].checked = form.elements[i].value == userID;
		}
	}
	form.submit();
}

/* The requester picked there: each field of the form is named by the opener's field ("document.QuickCreateForm.reqName",
   all the fields of that name) that takes its value; then the fields filled are left as the user leaves them (their
   onblur: the quick create's name field fills the requester's e-mail, phone and mobile), and the window closes. */
function fillOpenerFields(form)
{
	var filled = [];
	for (var i = 0; i < form.elements.length; i++)
	{
		var path = form.elements[i].name.split('.');
		var field = window.opener;
		for (var j = 0; field && j < path.length; j++)
		{
			field = field[path[j]];
		}
		var fields = field && field.tagName ? [field] : field || [];
		for (j = 0; j < fields.length; j++)
		{
			fields[j].value = form.elements[i].value;
			filled.push(fields[j]);
		}
	}
	for (i = 0; i < filled.length; i++)
	{
		if (filled[i].onblur)
		{
			filled[i].onblur();
		}
	}
	window.close();
}

/* The request form's requester (EditWOReqDetails): the contact details of the requester typed. */
function autoFillContactDetails(form)
{
	var text = fetchText('/servlet/AJaxServlet?action=getUserDetails&search=' + encodeURIComponent(form.REQUESTERID.value) + '&reqID=' + form.REQID.value);
	var set = function(field, key)
	{
		var value = userDetail(text, key);
		if (form[field] && value != null)
		{
			form[field].value = value;
		}
	};
	set('EMAILID', 'USER_EMAIL');
	set('CONTACTNUMBER', 'USER_CONTACT');
	set('MOBILENO', 'USER_MOBILE');
	set('CUSTOMERNAME', 'USER_ACCOUNT');
}

/* Whether the requester has an account (AJaxServlet checkAccount). */
function checkAccount(requesterID)
{
	var name = document.getElementById('accountvalue');
	alert(fetchText('/servlet/AJaxServlet?action=checkAccount&search=' + encodeURIComponent(name ? name.textContent.replace(/^\s+|\s+$/g, '') : requesterID)));
}

/* Show and hide. */
function ShowHide(id)
{
	var e = document.getElementById(id);
	e.style.display = e.style.display == 'none' ? '' : 'none';
}

function styleSwap(element, className)
{
	element.className = className;
}

function swapLayer(show, hide)
{
	document.getElementById(show).style.display = '';
	document.getElementById(hide).style.display = 'none';
}

function swap2LayerC(show, hide)
{
	swapLayer(show, hide);
}

function onClickSwapLayer(show, hide)
{
	swapLayer(show, hide);
}

function showAll(prefix, tag)
{
	showHideAll(prefix, tag, '');
}

function hideAll(prefix, tag)
{
	showHideAll(prefix, tag, 'none');
}

/* An approval stage's history (ViewApprovalList.jsp): its table and its Collapse/Expand label. */
function historyShowhide(id)
{
	var table = document.getElementById('HIST_' + id);
	var hidden = table.style.display == 'none' || table.className == 'hide';
	table.className = hidden ? 'show' : 'hide';
	table.style.display = hidden ? '' : 'none';
	document.getElementById('HTC_' + id).className = hidden ? 'show' : 'hide';
	document.getElementById('HTE_' + id).className = hidden ? 'hide' : 'show';
}

function showHideAll(prefix, tag, display)
{
	var list = document.getElementsByTagName(tag);
	for (var i = 0; i < list.length; i++)
	{
		if (list[i].id.indexOf(prefix + '_') == 0)
		{
			list[i].className = display == '' ? 'show' : 'hide';
			list[i].style.display = display;
		}
	}
}

/* The pages' onload hooks: the first field of the page's first form gets the focus. */
function loadme()
{
	var form = document.forms[0];
	for (var i = 0; form && i < form.elements.length; i++)
	{
		var e = form.elements[i];
		if ((e.type == 'text' || e.tagName == 'TEXTAREA') && !e.disabled && !e.readOnly)
		{
			try { e.focus(); } catch (x) {}
			return;
		}
	}
}

function loadmeadmin()
{
	loadme();
}

function loadTip()
{
	loadme();
}

/* The description stays a plain text area: the HTML editor is not part of this version. The page's
   "editor" (getHTML / setHTML, as the notification template's field insert calls it) reads and writes that area. */
function SDP_CreateHTMLArea(id, options)
{
	var area = document.getElementById(id);
	if (area)
	{
		window.editor = {getHTML: function() { return area.value; }, setHTML: function(html) { area.value = html; }};
	}
	return area;
}

/* The setup lists (CommonDef.jsp): the ticked rows of the list, deleted by the page in CONF_FRAME. */
function confBulkOperation(type, list)
{
	var ids = checkedValues(document.ConfListForm, 'checkbox');
	if (ids.length > 0)
	{
		editFrame('CONF_FRAME').src = '/setup/CommonDef.jsp?TYPE=' + type + '&forwardTo=' + encodeURIComponent(list) + '&COMMONID=' + ids.join('&COMMONID=');
	}
}

/* The setup lists (CommonDef.jsp): the list's new-entry form (CommonDefForm.jsp, loaded in CONF_FRAME, shows itself in CONF_FORM). */
function showConfForm(list)
{
	editFrame('CONF_FRAME').src = '/setup/CommonDefForm.jsp?forwardTo=' + encodeURIComponent(list);
}

/* A field of the closing rule (RequestClosingRule.jsp), ticked or not: its hidden check box and its image.
   Ticking it ticks the fields it needs (checkWith); clearing it clears the fields that need it (clearWith). */
function changeNotificationSelection(id, checkWith, clearWith)
{
	var on = !document.getElementById(id).checked;
	setSelection(id, on);
	var others = (on ? checkWith : clearWith) || [];
	for (var i = 0; i < others.length; i++)
	{
		setSelection(others[i], on);
	}
}

/* The hidden check boxes of a list (ServiceList.jsp) shown as the tick images, which tick them. */
function replaceChecks()
{
	var boxes = document.querySelectorAll('input.formcheckbox');
	for (var i = 0; i < boxes.length; i++)
	{
		var image = document.createElement('img');
		image.src = boxes[i].checked ? '/images/checked_yes.gif' : '/images/checked_no.gif';
		image.onclick = function(box) { return function() { box.checked = !box.checked; this.src = box.checked ? '/images/checked_yes.gif' : '/images/checked_no.gif'; }; }(boxes[i]);
		boxes[i].parentNode.insertBefore(image, boxes[i]);
	}
}

function setSelection(id, on)
{
	var box = document.getElementById(id);
	if (box)
	{
		box.checked = on;
		document.getElementById(id + '_IMG').src = on ? '/images/checked_yes.gif' : '/images/checked_no.gif';
	}
}

/* The custom report wizard's column step: moves the chosen options of one list to the other. */
function copyListValues(fromID, toID, source)
{
	var from = document.getElementById(fromID), to = document.getElementById(toID);
	for (var i = 0; i < from.options.length; i++)
	{
		if (from.options[i].selected)
		{
			to.appendChild(from.options[i--]);
		}
	}
}

function multiMoveUp(id)
{
	var list = document.getElementById(id);
	for (var i = 1; i < list.options.length; i++)
	{
		if (list.options[i].selected && !list.options[i - 1].selected)
		{
			list.insertBefore(list.options[i], list.options[i - 1]);
		}
	}
}

function multiMoveDown(id)
{
	var list = document.getElementById(id);
	for (var i = list.options.length - 2; i >= 0; i--)
	{
		if (list.options[i].selected && !list.options[i + 1].selected)
		{
			list.insertBefore(list.options[i + 1], list.options[i]);
		}
	}
}

/* The wizard's graph step: shows the settings of the chosen chart (pie and ring, bar, line, time series, area, step). */
function changeChartType(select)
{
	var panel = {1: 1, 2: 1, 3: 1, 14: 1, 4: 2, 5: 2, 6: 2, 7: 2, 8: 2, 9: 2, 10: 3, 11: 4, 12: 5, 13: 6}[select.value];
	for (var i = 1; i <= 6; i++)
	{
		document.getElementById('chart' + i).style.display = i == panel ? 'block' : 'none';
	}
	document.getElementById('chart21').style.display = select.value >= 6 && select.value <= 9 ? 'block' : 'none';
}
