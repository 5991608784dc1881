package net.branero.dydesktop;

import java.awt.Frame;
import java.awt.Toolkit;

import javax.swing.JOptionPane;

/**
* This class validates user input using various methods.
*
* In the event that it finds an error, it will display the appropriate
* dialog to the user and return a false.
*/
class Validation 
{

	/**
	* This method determines whether a input is of the appropriate length
	* @param inFrame a frame that is the parent of the dialogs
	* @param txt a String to be validaded
	* @param minLength an int which is the minimum legal length
	* @param maxLength an int which is the maximum legal length
	* @param txtBoxName a String which is the name of the component being validated
	* @return boolean a boolean indicating the validity of txt
	*/
	static boolean IsOK(Frame inFrame, String txt, int minLength, int maxLength, String txtBoxName)
	{
		boolean boolIsOK = false;
	
		// A length equal to maxLength passes. With 1 and 20, lengths 1 to 20 pass.
		if (txt.length() < minLength || txt.length() > maxLength) {
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(
							inFrame,
	    						"The " +
	    						txtBoxName +
	    						" must have between " +
	    						minLength +
	    						" and " +
	    						maxLength +
	    						" characters.",
	    						"Invalid Field",
	   						JOptionPane.WARNING_MESSAGE);
		} 
		else
			boolIsOK = true;
        
		return boolIsOK;
	}
   
	/**
	* This method determines whether a String contains only letters,
	* spaces and periods
	* @param inFr a frame that is the parent of the dialogs
	* @param txt a String to be validaded
	* @param txtBoxName a String which is the name of the component being validated
	* @return boolean a boolean indicating the validity of txt
	*/
	static boolean IsCharsOK(Frame inFr, String txt, String txtBoxName)
	{
	boolean boolIsOK = true;
	int I;
	char ch;
    	
	// Only ASCII letters, periods and spaces pass. The first other character shows the warning and
	// stops the scan. An empty string passes.
	for (I = 0; I < txt.length(); I++) {
    		ch = txt.charAt(I);
    		if (ch == '.' || ch == ' ' || (ch >= 'A' && ch <= 'Z') || (ch >= 'a' && ch <= 'z')) {
        			boolIsOK = true;
    		} else {
                JOptionPane.showMessageDialog(
 		       	inFr,
 		       	"The " +
                txtBoxName +
                " may only include letters.",
                "Invalid Field",
                JOptionPane.WARNING_MESSAGE);
            
	       	return false;
	        }
	}
    	
	return boolIsOK;
	}
   
	/**
	* This method determines whether a String contains all numeric characters,
	* and is therefore an integer value.
	* @param inFr a frame that is the parent of the dialogs
	* @param txt a String to be validaded
	* @param txtBoxName a String which is the name of the component being validated
	* @return boolean a boolean indicating the validity of txt
	*/
	static boolean IsInteger(Frame inFr, String txt, String txtBoxName) 
	{
	int i;
	try {
 		// An empty string skips parsing and is accepted. Anything else must fit in an int, so
 		// values beyond the int range are rejected.
 		if (txt.length() > 0) 
 			i = Integer.parseInt(txt);
        return true;
	} catch (NumberFormatException e) {
        
		Toolkit.getDefaultToolkit().beep();
        JOptionPane.showMessageDialog(
			inFr,
			"The " +
			txtBoxName +
			" must be a numerical value.",
			"Invalid Field",
			JOptionPane.WARNING_MESSAGE);
            
	        return false;
	}
 	}
   
   /**
   * This method determinsts whether a String is of the form x.x i.e. a
   * decimal value
   * @param inFr a frame that is the parent of the dialogs
   * @param txt a String to be validaded
   * @param txtBoxName a String which is the name of the component being validated
   * @return boolean a boolean indicating the validity of txt
   */
	static boolean IsDouble(Frame inFr, String txt, String txtBoxName) 
	{
		double f;
    	try {
      		// Strings longer than 4 characters are rejected before parsing, so "12.5" passes but
      		// "12.25" does not.
      		if (txt.length() > 4) {
           		Toolkit.getDefaultToolkit().beep();
        		JOptionPane.showMessageDialog(
    	   			inFr,
        	   		"The "
        	   		+ txtBoxName
        	  	 	+ " must be a decimal value of the form: 'x.x'.",
 	          		"Invalid Field",
    	        		JOptionPane.WARNING_MESSAGE);

                	return false;
        	} else {
                // An empty string is accepted without parsing. Otherwise only length and
                // Double.valueOf are checked, so forms such as "1e2" or "-1" also pass.
                if (txt.length() > 0)
   	              	f = Double.valueOf(txt).doubleValue();
	            return true;
    	  }
      } catch (NumberFormatException e) {
        
         Toolkit.getDefaultToolkit().beep();
         JOptionPane.showMessageDialog(
      	   inFr,
        "The " +
         txtBoxName +
         " must be a decimal value" + "of the form: 'x.x'.",
         "Invalid Field",
         JOptionPane.WARNING_MESSAGE);

         return false;
      }
    }

	/**
	* This method determines whether the hours in a duetime are a valid 
	* hour or not
	* @param inFr a frame that is the parent of the dialogs
	* @param txt a String to be validaded
	* @param txtBoxName a String which is the name of the component being validated
	* @return boolean a boolean indicating the validity of txt
	*/
	static boolean IsHours(Frame inFr, String txt, String txtBoxName)
	{
		int dueHour;

		try{
			// An empty hour is accepted. Otherwise the value must parse as an int from 1 to 12
			// inclusive.
			if (txt.length() == 0)
				return true;
			
			dueHour = Integer.parseInt(txt);

			if (dueHour < 1 || dueHour > 12) {
				Toolkit.getDefaultToolkit().beep();
				JOptionPane.showMessageDialog(
							inFr,
							"The " +
							txtBoxName +
							" must be a numerical value between 1 and 12.",
							"Invalid Field",
							JOptionPane.WARNING_MESSAGE);
			
					return false;
			}
			else
			return true;
		}
		catch(NumberFormatException e)
		{
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(
						inFr,
						"The " +
						txtBoxName +
						" must be a numerical value between 1 and 12.",
						"Invalid Field",
						JOptionPane.WARNING_MESSAGE);
            
		        return false;
		}
 	}


	/**
	* This method determines whether the minutes of a due time are valid or not
	* @param inFr a frame that is the parent of the dialogs
	* @param txt a String to be validaded
	* @param txtBoxName a String which is the name of the component being validated
	* @return boolean a boolean indicating the validity of txt
	*/
	static boolean IsMinutes(Frame inFr, String txt, String txtBoxName)
	{
	int dueMinute;

	try{
		// An empty minute is accepted. Otherwise the value must parse as an int from 0 to 59
		// inclusive.
		if (txt.length() == 0)
		return true;
	
	dueMinute = Integer.parseInt(txt);
	if (dueMinute < 0 || dueMinute > 59) {
		Toolkit.getDefaultToolkit().beep();
		JOptionPane.showMessageDialog(
 		      		inFr,
		        "The " +
		         	    txtBoxName +
		        	    " must be a numerical value between 0 and 59.",
			        "Invalid Field",
			        JOptionPane.WARNING_MESSAGE);
            
		        return false;
		}
	    else
        		return true;
	}
	catch(NumberFormatException e)
	{
 	Toolkit.getDefaultToolkit().beep();
	JOptionPane.showMessageDialog(
    		inFr,
   		"The " +
   		txtBoxName +
   		" must be a numerical value between 0 and 59.",
   		"Invalid Field",
   		JOptionPane.WARNING_MESSAGE);
           
   	return false;
	}
	}
	}
