package org.pelsavio.bookstore.view.converter;

import java.util.StringTokenizer;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Jsf converter that handles zipcode.
 *
 */

public class ZipcodeConverter implements
		Converter {
	
	private static final Log log = LogFactory
			.getLog(ZipcodeConverter.class);

	/**
	 * Gets internal value of zipcode.
	 * 7-digit string that concatenates two parts of Japanese zipcode string. 
	 * 
	 * @param context javax.faces.context.FacesContext
	 * @param component javax.faces.component.UIComponent
	 * @param value which corresponds to the text in the text field.
	 * @return zipcode if succeeded.
	 * @throws javax.faces.convert.ConverterException if failed.
	 */
	public Object getAsObject(FacesContext context, UIComponent component,
			String value) throws ConverterException {
		log.debug("ZipcodeConverter.getAsObject is invoked");
		
		// Null or empty input means no value. Whitespace-only input is not caught here: it trims
		// to "", has length 0 and fails the length check.
		if(value == null || value.equals(""))
		{
			return null;
		}
		else
		{
			String trimmedValue = value.trim();
			// Empty tokens are skipped, so "123--4567" still counts as two parts and joins to
			// "1234567".
			StringTokenizer st = new StringTokenizer(trimmedValue, "-");
			if(st.countTokens() > 2)
				throw new ConverterException("zipcode has at most one \'-\'");
			
			// With no '-', the trimmed text is used unchanged.
			String returnValue = trimmedValue;
			if(st.countTokens() == 2)
			{
				StringBuffer sb = new StringBuffer();
				sb.append(st.nextToken());
				sb.append(st.nextToken());
				returnValue = sb.toString();
				log.debug("internal zipcode : " + returnValue);
			}
			
			// Only the length is checked, not the characters, so "STR-INGG" passes as "STRINGG".
			if(returnValue.length() != 7)
				throw new ConverterException("zipcode must be 7-digit number");
			return returnValue;
		}
	}

	/**
	 * Gets the String to show as the zipcode.
	 * Inserts "-" between 3-digits numbers and 4-digits numbers.
	 * 
	 * @param context javax.faces.context.FacesContext
	 * @param component javax.faces.component.UIComponent
	 * @param value Object value of property in your java bean, which is specified in JSF.
	 * @return zipcode if succeeded.
	 * @throws javax.faces.convert.ConverterException if failed.
	 */
	public String getAsString(FacesContext context, UIComponent component,
			Object value) throws ConverterException {
		if(value == null || value.equals("")) 
		{
			return null;
		}
		if(value instanceof String)
		{
			/* no error check is performed because of easiness */
			String str = (String)value;
			// The value needs at least 3 characters, or substring throws. For example, "1234567"
			// becomes "123-4567".
			return str.substring(0, 3) + '-' + str.substring(3);
		}
		else 
		{
			// Only String values are supported.
			throw new ConverterException();
		}
	}

}
