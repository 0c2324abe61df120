package org.pelsavio.bookstore.view.converter;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;

import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The converter never reads the context or the component, so every test passes null for both.
 */
public class ZipcodeConverterTest {

	@Before
	public void setUp() throws Exception {
	}

	@After
	public void tearDown() throws Exception {
	}

	/**
	 * Tests null-value case of getAsObject()
	 * All parameters are null.  
	 */
	@Test
	public void nullTestGetAsObject() {
		
		FacesContext context = null;
		UIComponent component = null;
		String input = null;
		
		ZipcodeConverter zc = new ZipcodeConverter();
		Object result = zc.getAsObject(context, component, input);
		
		Assert.assertNull(result);
	}

	/**
	 * Tests double-quotation case of getAsObject()
	 * All parameters are null except "input".  
	 */
	@Test
	public void doublequotationTestGetAsObject() {
		
		FacesContext context = null;
		UIComponent component = null;
		String input = "";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		Object result = zc.getAsObject(context, component, input);
		
		Assert.assertNull(result);
	}

	/**
	 * Tests normal case of getAsObject()
	 * All parameters are null except "input".  
	 */
	@Test
	public void normalTestGetAsObject() {
		
		FacesContext context = null;
		UIComponent component = null;
		// Letters are accepted. "STR" and "INGG" join to 7 characters.
		String input = "STR-INGG";
		String ans = "STRINGG";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		Object result = zc.getAsObject(context, component, input);
		
		Assert.assertEquals(ans, result);
	}

	/**
	 * Tests invalid case of getAsObject()
	 * All parameters are null except "input".  
	 */
	@Test
	public void testGetAsObject01() {
		
		FacesContext context = null;
		UIComponent component = null;
		// Three tokens trip the dash-count check before the length check is reached.
		String input = "STR-I-NG";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		try {
			zc.getAsObject(context, component, input);
			// AssertionError is not a ConverterException, so a missing exception fails the test
			// instead of being caught below.
			Assert.fail();
		} catch(ConverterException e) {
			// The source's \' and this plain ' give the same string, so the message is compared
			// exactly.
			String expected = "zipcode has at most one '-'";
			String actual = e.getMessage();
			Assert.assertEquals(expected, actual);
		}
	}

	/**
	 * Tests invalid case of getAsObject()
	 * All parameters are null except "input".  
	 */
	@Test
	public void testGetAsObject02() {
		
		FacesContext context = null;
		UIComponent component = null;
		// Two tokens pass the dash check, but "STRINNGG" has 8 characters, so the length check
		// fails.
		String input = "STR-INNGG";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		try {
			zc.getAsObject(context, component, input);
			Assert.fail();
		} catch(ConverterException e) {
			String expected = "zipcode must be 7-digit number";
			String actual = e.getMessage();
			Assert.assertEquals(expected, actual);
		}
	}

	/**
	 * Tests null-value case of getAsString()
	 * All parameters are null.  
	 */
	@Test
	public void nullTestGetAsString() {
		
		FacesContext context = null;
		UIComponent component = null;
		String input = null;
		
		ZipcodeConverter zc = new ZipcodeConverter();
		String result = zc.getAsString(context, component, input);
		
		Assert.assertNull(result);
	}

	/**
	 * Tests double-quotation case of getAsString()
	 * All parameters are null except "input".  
	 */
	@Test
	public void doublequotationTestGetAsString() {
		
		FacesContext context = null;
		UIComponent component = null;
		String input = "";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		String result = zc.getAsString(context, component, input);
		
		Assert.assertNull(result);
	}

	/**
	 * Tests normal case of getAsString()
	 * All parameters are null except "input".  
	 */
	@Test
	public void normalTestGetAsString() {
		
		FacesContext context = null;
		UIComponent component = null;
		// getAsString does not check the length, so 6 characters split after the third as
		// "STR-ING".
		String input = "STRING";
		String ans = "STR-ING";
		
		ZipcodeConverter zc = new ZipcodeConverter();
		String result = zc.getAsString(context, component, input);
		
		Assert.assertEquals(ans, result);
	}
	
	/**
	 * non-String value case of getAsString()
	 * All parameters are null except "input".  
	 */
	@Test
	public void testGetAsString01() {
		
		FacesContext context = null;
		UIComponent component = null;
		// Any non-String value throws. The message is not checked.
		Object input = new Object();
		
		ZipcodeConverter zc = new ZipcodeConverter();
		try {
			zc.getAsString(context, component, input);
			Assert.fail();
		} catch(ConverterException e) {
			// Ok
		}
	}
	
}
