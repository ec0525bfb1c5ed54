/*
 * Runs the spell-check action directly, with no server. The request is a proxy that answers
 * getParameter from a map and records setAttribute calls in another map. The test then checks the
 * forward taken, the marked-up content and the suggestions left as request attributes.
 */
package com.adventnet.weboffice.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;
import org.junit.Test;

/**
 * The editor's spell check (DocumentSpellCheckService.do) marks a misspelt word of the text with the
 * dictionary ../dict/en_US.zip and offers suggestions; the page shows what it leaves in the request.
 */
public class DocumentSpellCheckServiceTest
{
	@Test
	public void marksAMisspeltWord() throws Exception
	{
		final Map params = new HashMap();
		params.put("publicEditor", "public");
		params.put("content", "The printer in the office is brokn today");
		final Map attributes = new HashMap();
		// Every other request method returns null, which throws NullPointerException if the action
		// calls one with a primitive return type.
		HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] {HttpServletRequest.class}, new InvocationHandler()
			{
				public Object invoke(Object proxy, Method m, Object[] args)
				{
					if (m.getName().equals("getParameter"))
					{
						return params.get(args[0]);
					}
					if (m.getName().equals("setAttribute"))
					{
						attributes.put(args[0], args[1]);
					}
					return null;
				}
			});
		ActionMapping mapping = new ActionMapping();
		// The action looks up its forward by name, so "success" must be registered or no path is
		// found.
		mapping.addForwardConfig(new ActionForward("success", "/weboffice/SpellCheck.jsp", false));
		// Form and response are passed as null, so the action must run without them.
		ActionForward forward = new DocumentSpellCheckService().execute(mapping, null, request, null);
		assertEquals("/weboffice/SpellCheck.jsp", forward.getPath());
		String marked = (String) attributes.get("spellchecked_content");
		// Only the misspelt word sits inside markup (…>brokn<…); a correct word such as printer
		// must not.
		assertTrue(marked, marked.matches(".*<[^>]*>brokn<.*"));
		assertFalse(marked, marked.matches(".*<[^>]*>printer<.*"));
		// Suggestions are a map keyed by the misspelt word, each holding a list that must include
		// broken.
		List suggestions = (List) ((Map) attributes.get("spellchecked_suggestions")).get("brokn");
		assertTrue(String.valueOf(suggestions), suggestions.toString().contains("broken"));
	}
}
