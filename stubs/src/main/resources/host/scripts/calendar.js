/* Stand-in for the DHTML date picker (calendar.js with its Calendar.setup helper) that the pages were
   written for; no registry serves it. Only what the pages call: Calendar.setup({inputField, ifFormat,
   showsTime, button, align, singleClick}) makes the button open a month to pick a day from (with the
   hour and minute when showsTime), and writes the chosen date into inputField in ifFormat. */
var Calendar = {
	MONTHS: ['January', 'February', 'March', 'April', 'May', 'June', 'July', 'August', 'September', 'October', 'November', 'December'],

	setup: function(params)
	{
		var button = document.getElementById(params.button);
		button.onclick = function()
		{
			Calendar.open(params, button);
			return false;
		};
	},

	/* The date in the format: %d %m %b %B %Y %y %H %M %S, the rest as it stands. */
	format: function(date, format)
	{
		var two = function(n) { return (n < 10 ? '0' : '') + n; };
		var codes = {d: two(date.getDate()), m: two(date.getMonth() + 1), b: Calendar.MONTHS[date.getMonth()].substring(0, 3), B: Calendar.MONTHS[date.getMonth()],
			Y: date.getFullYear(), y: two(date.getFullYear() % 100), H: two(date.getHours()), M: two(date.getMinutes()), S: two(date.getSeconds())};
		return format.replace(/%(\w)/g, function(all, code) { return code in codes ? codes[code] : all; });
	},

	open: function(params, button)
	{
		Calendar.close();
		var input = document.getElementById(params.inputField);
		var shown = new Date();
		var box = document.createElement('div');
		box.id = 'CalendarPopup';
		box.style.cssText = 'position:absolute;z-index:200;background:#fff;border:1px solid #666;padding:3px;font-size:11px';
		var draw = function()
		{
			var html = '<table cellspacing="0" cellpadding="2"><tr><td><a href="#" data-move="-1">&laquo;</a></td><td colspan="5" align="center"><b>'
				+ Calendar.MONTHS[shown.getMonth()] + ' ' + shown.getFullYear() + '</b></td><td><a href="#" data-move="1">&raquo;</a></td></tr><tr>';
			var first = new Date(shown.getFullYear(), shown.getMonth(), 1);
			var days = new Date(shown.getFullYear(), shown.getMonth() + 1, 0).getDate();
			for (var i = 0; i < first.getDay(); i++)
			{
				html += '<td></td>';
			}
			for (var day = 1; day <= days; day++)
			{
				html += '<td align="right"><a href="#" data-day="' + day + '">' + day + '</a></td>' + ((first.getDay() + day) % 7 == 0 ? '</tr><tr>' : '');
			}
			html += '</tr></table>';
			if (params.showsTime)
			{
				html += '<input type="text" size="2" name="hour" value="' + shown.getHours() + '">:<input type="text" size="2" name="minute" value="' + shown.getMinutes() + '"> ';
			}
			box.innerHTML = html + '<a href="#" data-close="1">X</a>';
		};
		box.onclick = function(event)
		{
			var link = event.target;
			if (link.getAttribute('data-move'))
			{
				shown.setDate(1);
				shown.setMonth(shown.getMonth() + parseInt(link.getAttribute('data-move')));
				draw();
			}
			else if (link.getAttribute('data-day'))
			{
				shown.setDate(parseInt(link.getAttribute('data-day')));
				if (params.showsTime)
				{
					shown.setHours(parseInt(box.querySelector('[name=hour]').value, 10) || 0, parseInt(box.querySelector('[name=minute]').value, 10) || 0, 0);
				}
				input.value = Calendar.format(shown, params.ifFormat);
				Calendar.close();
			}
			else if (link.getAttribute('data-close'))
			{
				Calendar.close();
			}
			return link.tagName != 'A';
		};
		draw();
		document.body.appendChild(box);
		// align: the first letter puts the month above (T), beside (M/C) or below (B) the button, the second to its left (l) or right (r)
		var at = button.getBoundingClientRect();
		var align = params.align || 'Bl';
		var top = align.charAt(0) == 'T' ? at.top - box.offsetHeight : align.charAt(0) == 'B' ? at.bottom : at.top;
		var left = align.charAt(1) == 'l' ? at.left - box.offsetWidth : align.charAt(1) == 'r' ? at.right : at.left;
		box.style.top = Math.max(0, top + window.pageYOffset) + 'px';
		box.style.left = Math.max(0, left + window.pageXOffset) + 'px';
	},

	close: function()
	{
		var box = document.getElementById('CalendarPopup');
		if (box)
		{
			box.parentNode.removeChild(box);
		}
	}
};
