package unnamed;

import java.util.Vector;

public final class Base64Codec
{
    /* splits the string at every occurrence of the separator */
    public static String[] split(String orginal, String separator) 
    {
    	Vector nodes = new Vector();

    	// Parse nodes into vector
    	int index = orginal.indexOf(separator);
    	while(index >= 0) 
    	{
    		nodes.addElement( orginal.substring(0, index) );
    		orginal = orginal.substring(index + separator.length());
    		index = orginal.indexOf(separator);
    	}
   
    	// Get the last node
    	if( orginal.length() > 0 )
    		nodes.addElement( orginal );

    	// Create splitted string array
    	String[] result = new String[nodes.size()];
    	nodes.copyInto(result);

    	return result;
    }

    // Writes the number in base 117, least significant digit first, as chars from 10 upwards (skipping 64)
    public static String encodeNumber(String number) {
        long num = Long.parseLong(number);
        
        StringBuffer result = new StringBuffer();
        long i = 0;
        do {
        	i = num % 117;
        	num = num / 117;
        	int a = 10 + (int)i;
        	if(a >= 64){
        		a +=1;
        	}
            result.append((char)a);
        } while(num != 0);
	    return result.toString();
    }

    public static String decodeNumber(String num) {
    	long result = 0;
    	long placeValue = 1;
    	for(int i = 0; i < num.length(); i++){
    		char a = num.charAt(i);
    		int aa = a;
    		 if(aa > 64){
    			 aa -= 1;
    		 }
    		 aa -= 10;
    		 
    		result += aa*placeValue;
    		placeValue *= 117;
    	}

    	return ""+result;
    }

    public static String replace(String source, String oldString, String newString) {
		StringBuffer output = new StringBuffer();
	  
		int lengthOfSource = source.length(); 	// Length of input String
		int lengthOfOld = oldString.length(); 	// Length of old String
	  
		int posStart = 0; 	// Starting position
		int pos;  			// Position of substring in source String
	  
		while ((pos = source.indexOf(oldString, posStart)) >= 0) 
		{ 	
		  output.append(source.substring(posStart,pos));	  
		  output.append(newString);				  
		  posStart = pos + lengthOfOld;
		} 
	  
		// Put in the remaining text
		output.append(source.substring(posStart,lengthOfSource));
	  
		return output.toString();
    }
    
	public static boolean isValidPhone (String phone, boolean mustHavePlus) {
		//Check the length
		//Check if it starts with "+" if necessary and remove it
		//Invalid numbers should not start with "0" after + sign
		//Check if it is a non-negative number
		
		if(phone.length() < 11) {
			return false;
		}
		
		if(mustHavePlus && !phone.startsWith("+")) {
			return false;
		}
		
		String number = mustHavePlus ? phone.substring(1) : phone;
		
		if(number.startsWith("0")) {
			return false;
		}
		
		try {
			long val = Long.parseLong(number);
			
			if(val < 0) 
				return false;
			
			return true;
		}catch (Exception e) {
			return false;
		}
		
	}

}
