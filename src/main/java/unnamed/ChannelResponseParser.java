/*
 * Turns an XML response string into channel and activity objects. parse wraps the string's bytes
 * in a TokenReader and hands it to parseElements, which goes one recursion level deeper for each
 * opening tag and returns on the next closing tag. Opening tags create the current category,
 * channel, activity or person, or store the next text event into whichever of these is open.
 * Closing tags attach finished objects to their parents. The open objects, the flags and the
 * collections are fields, so they carry over between calls on the same instance, and the flags are
 * never reset.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Vector;

public final class ChannelResponseParser {
	/**
	 * Assigned only when a ChannelsCollection opening tag is seen; parse returns it, so it stays
	 * null for responses without that tag.
	 */
	private MarkedList channelCollection;
	
	private Vector categories = null;
	private TextItem currentLabel = null;
	private Article entry = null;
	private ChatMessage currentActivity = null;
	private UserInfo currentPerson = null;
	private ImageEntry currentImage = null;
		
	private boolean categoriesFlag=false;
	private boolean channelsByCategoriesFlag = false;
	private boolean channelFlag=false;
	
	/**
	 * Starts true, so type, url and urlPreview are read even before any mediaItems tag appears.
	 */
	private boolean mediaItemsFlag=true;
	
	/**
	 * Legge un feed XML contenuto in una stringa
	 */
	public final MarkedList parse(String res) {
		
		try {
									
			// getBytes and InputStreamReader both use the platform default encoding, so the string
			// survives the round trip.
			byte [] xml= res.getBytes();
				
			//Istanzio un byte array collegato al byte di xml
			final ByteArrayInputStream in = new ByteArrayInputStream(xml);
	
			// Collego un reader di caratteri allo stream
			final InputStreamReader reader = new InputStreamReader(in);
			
			TokenReader xmlReader = new TokenReader(reader);

			// parseElements catches its own exceptions, so the null return below happens only when
			// setting up the reader throws.
			parseElements(xmlReader);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
		
		return channelCollection;
		
	}

	/**
	 * Legge un feed elemento per elemento
	 * @param xmlReader
	 */
	private void parseElements(TokenReader xmlReader) {
		int type;
		ParseEvent tag=null;
		ParseEvent elem=null;
		XmlAttribute type2;
		// Set by a type 8 event or by any closing tag; either one ends this recursion level.
		boolean stopFlag = false;
		
		try {
			do {
				tag = xmlReader.nextEvent();
				elem = null;
				type = tag.getType();
				
				switch (type) {
					// interrompe la lettura
					case 8:
						stopFlag = true;
						break;
					
					// tag di chiusura
					case 16:
						
						// A closing category adds the finished label to the categories Vector,
						// which is created on first use.
						if ("category".equals(tag.getSummary())) {
							if(categories == null)
								categories = new Vector();
							categories.addElement(currentLabel);
							currentLabel = null;
						}
						
						if ("channel".equals(tag.getSummary())) {
							// A channel inside an open category goes into that category; otherwise
							// it goes into the top-level collection, if one exists.
							if(currentLabel != null && entry != null)
								currentLabel.addElement(entry);
							else if(channelCollection != null && entry != null)
								channelCollection.addElement(entry);	
							entry = null;
						}
					
						//Fine del tag person: associo la persona all'attivita'
						if("person".equals(tag.getSummary()) && currentActivity != null && currentPerson != null){
				 			currentActivity.setHandler(currentPerson);
				 			currentPerson = null;
						}
						if("Activity".equals(tag.getSummary()) && currentActivity != null){
							currentActivity = null;
						}
						
						
						// After mediaItems closes, later type, url and urlPreview tags are skipped
						// until a new mediaItems tag opens.
						if("mediaItems".equals(tag.getSummary())){
							mediaItemsFlag=false;
						}
						
						// Every closing tag returns control to the caller's level, which matches
						// it with the opening tag that started this level.
						stopFlag = true;
					
					break;
							
				// tag di apertura
				case 64:
					
					// Each branch of this first chain either creates a container or stores the
					// text event that follows the tag into the open channel or category.
					if ("category".equals(tag.getSummary())) {
						currentLabel = new TextItem();
					}
					
					else if ("channel".equals(tag.getSummary())) {
						entry = new Article();
					}
					
					else if ("ChannelsCollection".equals(tag.getSummary())) {
						channelCollection = new MarkedList();
					}
					
					else if("isFollowedFromRequest".equals(tag.getSummary())){
						if(entry != null){
							if((elem = xmlReader.nextEvent()) != null && elem.getText()!=null ){
								if (elem.getText().equals("true")){
									entry.setFollowed(true);
								}
							
							}
						}
				 			
					}else if("msisdn".equals(tag.getSummary())){
			 			
						if(entry != null){
							if((elem = xmlReader.nextEvent()) != null && elem.getText()!=null ){
								entry.setUserId(elem.getText());
							}
						}
				 			
					}else if("firstName".equals(tag.getSummary())){
			 			
						if(entry != null){
							if((elem = xmlReader.nextEvent()) != null && elem.getText()!=null ){
								entry.setFirstName(elem.getText());
							}
						}
					}else if("surName".equals(tag.getSummary())){
			 			
						if(entry != null){
							if((elem = xmlReader.nextEvent()) != null && elem.getText()!=null ){
								entry.setDisplayName(elem.getText());
							}
						}
					} 
					
					else if ("numbersFollowsChannels".equals(tag.getSummary())) {
						// A numeric value such as "3" selects index 3; non-numeric text falls back
						// to 0.
						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!= null) {
							try	{
								int i = Integer.parseInt(elem.getText());
								ResultList.setSelectedIndex(i);
							} catch (NumberFormatException nfe) {
								ResultList.setSelectedIndex(0);
							}
						}
					}
					
					else if ("id".equals(tag.getSummary())) {
						if (currentLabel != null) {
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!= null)
								currentLabel.setText(elem.getText());
						}
					} 
					
					else if ("name".equals(tag.getSummary())) {
						if (currentLabel != null) {
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!= null)
								currentLabel.setLabel(elem.getText());
						}
					}
					
					else if ("Activity".equals(tag.getSummary())) {
						// Reads and drops the event after the tag; the type attribute, if present,
						// becomes the activity type.
						currentActivity = new ChatMessage();
						elem = xmlReader.nextEvent();
				 			
				 			String typeVal=null;
				 			if ((type2 = tag.findEntry("type")) != null && type2.getValue()!=null && currentActivity!=null) {
								typeVal = type2.getValue();
								currentActivity.setType(typeVal);
							}
					}
										
					/*
					 Sezione utente
					 */
					if ("person".equals(tag.getSummary())) {
						currentPerson = new UserInfo();
					}
					
					else if ("title".equals(tag.getSummary())) {
						// Here, as in the branches below, nextEvent is called before the activity
						// check, so the text event is consumed even when no activity is open.
						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
							currentActivity.setTimestamp(elem.getText());
						}
			 			
					}
					
					else if ("userId".equals(tag.getSummary())) {
						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
							currentActivity.setBody(elem.getText());
						}
					}
					
					/*
					 * Lettura sezione per MediaItems 
					 */
					else if ("mediaItems".equals(tag.getSummary())) {
							mediaItemsFlag=true;
							xmlReader.nextEvent();
				 			 
							// The TotalItemsImage attribute becomes the activity count;
							// non-numeric text throws into the catch below and ends this level.
							if ((type2 = tag.findEntry("TotalItemsImage")) != null && type2.getValue()!=null && currentActivity!=null) {
								String nTotalRelated = type2.getValue();
								currentActivity.setCount(Integer.parseInt(nTotalRelated));
							}
				 			
						} 
					
					/*
					 TYPE Inizio Sezione MediaItem
					 */
					 
					else if ("type".equals(tag.getSummary())) {
						// These three fields are stored only while mediaItemsFlag is set.
						if(mediaItemsFlag){
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
								currentActivity.setSender(elem.getText());
							}
						}
					}else if ("url".equals(tag.getSummary())) {
						if(mediaItemsFlag){
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
								currentActivity.setCaption(elem.getText());
							}
						}
						}
					else if ("urlPreview".equals(tag.getSummary())) {
						if(mediaItemsFlag){
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
								currentActivity.setAuthor(elem.getText());
							}
						}
						}
					
					else if ("MediaId".equals(tag.getSummary())) {

							// The text is read and dropped, so the recursive call finds this
							// element's closing tag next; the same holds for fileFormat,
							// IdMediaItem and callback.
							if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
							}

					}
					
					else if ("IdActivity".equals(tag.getSummary())) {

						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
							currentActivity.setChannel(elem.getText());
						}

			 }
					
					else if ("fileFormat".equals(tag.getSummary())) {

						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
						}

			 }
					
					else if ("IdMediaItem".equals(tag.getSummary())) {

						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
						}

			 }
					else if ("callback".equals(tag.getSummary())) {
						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null) {
						}
					}
					
					else if ("body".equals(tag.getSummary())) {
						if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
							currentActivity.setRoomName(elem.getText());
						}
			 			
			 		}
				 	else if ("totalRelated".equals(tag.getSummary())) {
				 		if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
				 			try {
								// Non-numeric text is reported and the comment count is left
								// unchanged.
								currentActivity.setCommentCount(Integer.parseInt(elem.getText()));
							}
							catch (Exception e) {
								e.printStackTrace();
							}
				 			
				 		}
			 		}
				 	
				 	
				 	else if ("postedTime".equals(tag.getSummary())) {
				 		if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
				 			currentActivity.setStatus(elem.getText());
				 		}
			 		}
				 	else if ("parentActivityId".equals(tag.getSummary())) {
				 		if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
				 			currentActivity.setUrl(elem.getText());
				 		}
			 		}
				 	else if ("OwnerParentActivityId".equals(tag.getSummary())) {
				 		if ((elem = xmlReader.nextEvent()) != null && elem.getText()!=null && currentActivity!=null) {
				 			currentActivity.setExtra((elem.getText()));
				 		}
			 		}
				 	
			 		
			 		
			 		else if ("id".equals(tag.getSummary())) {
			 			// With an activity open and no person, the id goes to the activity; inside
			 			// a person, it becomes the person's user id.
			 			if ((elem = xmlReader.nextEvent()) != null && currentActivity!=null && currentPerson==null) {
			 				if(elem!= null && currentActivity!=null)
			 				currentActivity.setChannel(elem.getText());
						}
						else if(elem!=null && currentActivity!=null && currentPerson !=null){
							currentPerson.setUserId(elem.getText());
						}
					}
					
			 		else if ("familyName".equals(tag.getSummary())) {
			 			if ((elem = xmlReader.nextEvent()) != null && currentPerson!=null) {
			 				currentPerson.setDisplayName(elem.getText());
						}
					}
					
			 		else if ("givenName".equals(tag.getSummary())) {
			 			if ((elem = xmlReader.nextEvent()) != null && currentPerson!=null) {
			 				currentPerson.setFirstName(elem.getText());
						}
					}
			 		
			 		else if ("customField".equals(tag.getSummary())) {
			 			String key=null;
			 			// A null event here throws into the catch below; the key stays null when
			 			// the type attribute is missing, and the pair is applied to the open
			 			// person.
			 			String value = (elem = xmlReader.nextEvent()).getText();

			 			if ((type2 = tag.findEntry("type")) != null && type2.getValue()!=null && currentPerson!=null) {
							key = type2.getValue();
							
						}
				 		
			 			if(currentPerson!= null){
			 				currentPerson.applyProperty(key, value);
			 			}
					}
			 	
			 		else if ("thumbnailUrl".equals(tag.getSummary())) {
			 			if ((elem = xmlReader.nextEvent()) != null && currentPerson!=null) {
							currentPerson.setAvatarUrl(elem.getText());
						}
					}
					
					else if ("typeReturn".equals(tag.getSummary())) {
				 		// Sets one flag per recognised typeReturn value; MYCHANNELS also marks the
				 		// collection, if it already exists, and sets the same flag as
				 		// CHANNELSBYCATEGORIES.
				 		if ((elem = xmlReader.nextEvent()) != null && elem.getText()!= null && elem.getText().equals("CATEGORIES")) {
				 			categoriesFlag=true;
						} 
						 else if (elem != null && elem.getText()!= null && elem.getText().equals("CHANNELSBYCATEGORIES")) {
						 									
							channelsByCategoriesFlag=true;
						} 
						 else if (elem != null && elem.getText()!= null && elem.getText().equals("MYCHANNELS")) {
							if(channelCollection != null)
								channelCollection.setMarked(true);
							channelsByCategoriesFlag=true;
						}
						 else if (elem != null && elem.getText()!= null && elem.getText().equals("Channel")) {
								channelFlag = true;
						}
					}
					
					// Parses this element's children, returning when the next closing tag is read.
					parseElements(xmlReader);
				break;
				}
				
			}while (!stopFlag);
		}
		catch (Exception ex) {
			// Only the current level is abandoned; the parent's loop keeps reading from the same
			// reader.
			ex.printStackTrace();
			return;
		}
		
		
	}

	public final boolean isCategories(){
		return categoriesFlag;
	}
	
	public final boolean isChannelsByCategories(){
		return channelsByCategoriesFlag;
	}
	
	public final boolean isChannel(){
		return channelFlag;
	}
	
	/**
	 * Holds one TextItem per closed category, in document order, or null when no category closed.
	 */
	public final Vector getCategories() {
		return categories;
	}

}
