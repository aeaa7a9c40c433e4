/*
 * Keeps the signed-in user's credentials and profile in static fields shared by the whole program,
 * and persists them as one record in the record store named "account". The setters only change
 * memory, and nothing is stored until saveAccount is called. saveAccount writes the fields with
 * DataOutputStream in a fixed order, and loadAccount reads them back in exactly that order.
 * Adding, removing or reordering a field must therefore be done in both methods, and a record in
 * an older layout will no longer load fully.
 */
package main;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import unnamed.Base64Codec;

public final class Account {
    public static String phoneNumber = "430000000000";
    
    private static String username = "";
    private static String password = "";
    private static boolean loggedIn = false;
    private static String firstName = "";
    private static String lastName = "";
    private static int birthDate = 0;
    private static int gender = 0;
    /**
     * Set either through setUserKey or by loadAccount, which derives it from the stored username.
     */
    public static String userKey = null;
    
	/**
	 * Unlike the other text fields, these three start as null. saveAccount turns a null into an
	 * empty string, both in the record and in the field itself.
	 */
	private static String email;
	private static String phone;
	private static String city;
    
    private static String street = "";
    private static String zipCode = "";
    private static String region = "";
    private static String state = "";
    private static String country = "";
    
    private static int countryId = -1;
    private static int languageId = 0;
    private static String address = "";

    /**
     * Saved and loaded with the record. loadAccount uses it to choose its return value when the
     * record cannot be fully read.
     */
    private static boolean needsVerification = false;
    
    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static void setLoggedIn(boolean loggedIn) {
        Account.loggedIn = loggedIn;
    }
    
    public static int getBirthDate() {
        return birthDate;
    }

    public static void setBirthDate(int birthDate) {
        Account.birthDate = birthDate;
    }

    public static int getGender() {
        return gender;
    }

    public static void setGender(int gender) {
        Account.gender = gender;
    }

    public static void setNeedsVerification(boolean needsVerification) {
        Account.needsVerification = needsVerification;
    }     
    
    public static String getPassword() {
        return password;
    }
    
    public static void setPassword(String password) {
        Account.password = password;
    }

    public static int getCountryId() {
        return countryId;
    }

    public static void setCountryId(int countryId) {
        Account.countryId = countryId;
    }

    public static int getLanguageId() {
        return languageId;
    }

    public static void setLanguageId(int languageId) {
        Account.languageId = languageId;
    }

    public static String getAddress() {
        return address;
    }

    public static void setAddress(String address) {
        Account.address = address;
    }
	
    public static String getLastName() {
        return lastName;
    }

    public static void setLastName(String lastName) {
        Account.lastName = lastName;
    } 
    
    public static String getEmail() {
        return email;
    }

    public static void setEmail(String email) {
        Account.email = email;
    }
	
    public static String getPhone() {
        return phone;
    }

    public static void setPhone(String phone) {
        Account.phone = phone;
    }	
	
    public static String getCity() {
        return city;
    }

    public static void setCity(String city) {
        Account.city = city;
    }	  
    
    public static String getUserKey() {
    	return userKey;
    }
    
    public static void setUserKey(String key) {
    	userKey = key;
    }
    
	public static String getFirstName() {
		return firstName;
	}
	
	public static void setFirstName(String firstName) {
		Account.firstName = firstName;
	}
    
    public static void setUsername(String username) {
        Account.username = username;
    }
    
    public static String getUsername() {
        return Account.username;
    }
    
    /**
     * Replaces the stored account: the old store is deleted, a new one is created, and the fields
     * are written as one record. Returns true only when that record was added.
     */
    public static boolean saveAccount() {
        
        RecordStore store = null;
        
        try {

            try {
                // Deleting first lets the record added below be the store's only one, which
                // loadAccount requires. A failed delete, for example when the store does not exist
                // yet, is printed and ignored.
                RecordStore.deleteRecordStore("account");
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            
            store = RecordStore.openRecordStore("account", true);
            
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(out);
            
            // A null username or password returns false, and by then the old store has already
            // been deleted.
            if (username == null) {
                return false;
            }
            dos.writeUTF(username);
            
            if (password == null) {
                return false;
            }
            dos.writeUTF(password);
            
            dos.writeBoolean(loggedIn);
            
            // Null strings become empty strings because writeUTF cannot write null. The field
            // keeps the empty value afterwards.
            if (firstName == null) {
            	firstName = "";
            }
            dos.writeUTF(firstName);
            
            if (lastName == null) {
            	lastName = "";
            }
            dos.writeUTF(lastName);
            
            // A zero or negative birth date is replaced by 19000101 in both the field and the
            // record.
            if (birthDate <= 0) {
            	birthDate = 19000101;
            }
            dos.writeInt(birthDate);
            
            dos.writeInt(gender);
            dos.writeBoolean(needsVerification);
            
            dos.writeUTF(street);
            dos.writeUTF(zipCode);
            dos.writeUTF(region);
            dos.writeUTF(state);
            dos.writeUTF(country);
            dos.writeInt(countryId);
            dos.writeInt(languageId);
            
            if (address == null) {
            	address = "";
            }
            dos.writeUTF(address);
            
            if (email == null) {
            	email = "";
            }
            dos.writeUTF(email);
            
            if (phone == null) {
            	phone = "";
            }
            dos.writeUTF(phone);
            
            if (city == null) {
            	city = "";
            }
            dos.writeUTF(city);
            
            
            byte[] bytes = out.toByteArray();
            // After a successful delete the store is new, so this record gets ID 1, which is the
            // ID loadAccount reads.
            store.addRecord(bytes, 0, bytes.length);
            
            store.closeRecordStore();
            
            return true;
            
        } catch (Exception e) {
            System.out.println("Account.save()");
            e.printStackTrace();
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e2) {
                    System.out.println("Account.save()");
                    e2.printStackTrace();
                }
            }
        }
        
        return false;
    }
    
    /**
     * Restores the fields from the record written by saveAccount and returns true when the whole
     * record was read. A store holding zero records, or more than one, is treated as having no
     * account.
     */
    public static boolean loadAccount() {
        
        RecordStore store = null;
        
        boolean result = false;
        
        try {
            // Opening with create set to true turns a missing store into an empty one instead of
            // an error, which leads to the no-record path below.
            store = RecordStore.openRecordStore("account", true);
            if (store.getNumRecords() == 1) {
                byte[] bytes = store.getRecord(1);
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
                
                username = in.readUTF();
                if (username != null && username.length() > 0) {
                	// The user key is recomputed from the username on every load rather than being
                	// stored. An empty username leaves the previous key in place.
                	userKey = Base64Codec.encodeNumber(username);
                }
                
                password = in.readUTF();
                
                loggedIn = in.readBoolean();
                
                firstName = in.readUTF();
                
                lastName = in.readUTF();
                
                birthDate = in.readInt();
                
                gender = in.readInt();
                
                needsVerification = in.readBoolean();
                
                // Set once the fields up to the verification flag have been read. A record that
                // ends or fails after that point therefore still counts as partly loaded.
                result = true;
                
                street = in.readUTF();
                
                zipCode = in.readUTF();
                
                region = in.readUTF();
                
                state = in.readUTF();
                
                country = in.readUTF();
                
                countryId = in.readInt();
                languageId = in.readInt();
                
                address = in.readUTF();
                
                email = in.readUTF();
                
                phone = in.readUTF();
                
                city = in.readUTF();
                
                store.closeRecordStore();
                
                return true;
            }
        } catch (Exception e) { }
        
        // Any read or store error ends up here, with the fields read so far already overwritten.
        // The store is closed and the error is otherwise dropped.
        if (store != null) {
            try {
                store.closeRecordStore();
            } catch (Exception e) { /* ignore */ }
        }
        
        // On this path the method returns true only if the record was read past the verification
        // flag and that flag was true. For example, an empty store gives false because result was
        // never set.
        if (needsVerification) {
            System.out.println("No se ha verificado aun la cuenta");
            return result;
        }
        
        return false;
    }
    
}
