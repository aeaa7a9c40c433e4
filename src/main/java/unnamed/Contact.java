/*
 * Holds one contact's profile fields plus flags derived from its address. Both constructors call
 * parseCode. For an address with no "@", it decodes a numeric code through Base64Codec, sets the
 * three- or four-digit flags from the code's length, and then computes the premium flag from the
 * code's value. protocolOf and sortByName are static helpers over addresses and arrays of
 * contacts.
 */
package unnamed;

public class Contact {
 public String address = null;
 public String displayName = null;
 public int imageIndex = -1;
 public int flags = 0;
 public int state = 0;
 public String group = null;
 public String extraText = null;
 public int rank = -1;
 public int refreshCount = -1;
 public int priority = 0;
 public String firstName = null;
 public String birthDate = null;
 public String lastName = null;
 public String gender = null;
 public String languageId = null;
 public String email = null;
 public String postalAddress = null;
 public String phone = null;
 public String city = null;
 
 private boolean numeric = false, threeDigit = false, fourDigit = false;
 private String code = null;
 private boolean premium = false;
 private boolean selected = false;
 
 public Contact(String address) {
  this.address = address;
  parseCode();
 }
 
 public Contact(String address, String displayName) {
  this.address = address;
  this.displayName = displayName;
  parseCode();
 }
 
 public String getDisplayName() {
  return displayName;
 }
 
 public final boolean isNumeric() {
  return numeric;
 }

 public final boolean isFourDigit() {
  return fourDigit;
 }
 
 public final boolean isThreeDigit() {
  return threeDigit;
 }
 
 public final String getCode() {
  return code;
 }

 /**
  * Maps a one-letter "@" suffix to a protocol name, returning null for any other suffix. The
  * address must be non-null.
  */
 public static String protocolOf(String address) {
  if(address.endsWith("@a"))
   return "aim";
  else if(address.endsWith("@i"))
   return "icq";
  else if(address.endsWith("@m"))
   return "msn";
  else if(address.endsWith("@y"))
   return "yahoo";
  else if(address.endsWith("@g"))
   return "gtalk";
  return null;
 }
 
 /**
  * In-place exchange sort over lowercased names, falling back to address when displayName is null.
  * Every element and its fallback name must be non-null.
  */
 public static void sortByName(Contact[] list) {
  Contact temp;
  for(int i = 0; i < list.length - 1; i++) {
   for(int j = i + 1; j < list.length; j++) {
    if((list[i].getDisplayName() != null ? list[i].getDisplayName() : list[i].address).toLowerCase().compareTo(
      (list[j].getDisplayName() != null ? list[j].getDisplayName() : list[j].address).toLowerCase()) > 0) {
     temp = list[j];
     list[j] = list[i];
     list[i] = temp;
    }
   }
  }
 }
 
 /**
  * Addresses containing "@" leave code null and all digit flags false.
  */
 private void parseCode() {
		if (address.indexOf("@") == -1) {
			code = Base64Codec.decodeNumber(address);
			numeric = true;
			threeDigit = (code.length() == 3);
			fourDigit = (code.length() == 4);
		}

		premium = checkPremium();
	}
 
 /**
  * Example: code "150000" parses to 150000, inside the open range, so premium becomes true. An
  * unparseable code counts as 0. This method never resets premium to false.
  */
 public final boolean checkPremium() {
  long codeValue = 0;
  if(code != null && code.length() > 0) {
   try {
    codeValue = Long.parseLong(code.trim());
   }
   catch(Exception e) {
    e.printStackTrace();
    codeValue = 0;
   }
  }

  if (codeValue > 100000 && codeValue < 200000)
			premium = true;
  return premium;
 }
 
 public final void markPremium(boolean isPremium) {
  premium = isPremium;
 }
 
 public final boolean isSelected() {
  return selected;
 }
 
 public final void setSelected(boolean val) {
  selected = val;
 }
}
