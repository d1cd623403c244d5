/*
 * Display names for PDU types in seven arrays of 27, 7, 5, 4, 3, 2 and 1 entries; interface fields
 * are implicitly public static final. PDU_NAMES1 starts with Entity State, the type PDUPublishToEV
 * tests as 1, so there type n has its name at index n - 1.
 */
package jdis;

public interface PDU_CONST {
		String [] PDU_NAMES1 = {	"Entity State", "Fire", "Detonation", 
		"Collision", "Service Request", "Resupply Offer", 
		"Resupply Received", "Resupply Cancel", "Repair Complete",
		"Repair Response", "Create Entity", "Remove Entity",
		"Start/Resume", "Stop/Freeze", "Acknowledge",
		"Action Request", "Action Response", "Data Query",
		"Set Data", "Data", "Event Report",
		"Comment", "Electromagnetic Emission", "Designator",
		"Transmitter", "Signal", "Receiver"
	};
	
	/**
	 * The trailing comma is allowed in Java array initializers and adds no empty entry.
	 */
	String [] PDU_NAMES2 = {  		
		"Anounce Object",   
		"Delete Object",   
		"Describe Application",
		"Describe Event",    
		"Describe Object",   
		"Request Event",   
		"Request Object",  
	};
	
	String [] PDU_NAMES3 = {  		
		"Time Space Position Indicator - FI",
		"Appearance - FI",   
		"Articulated Parts - FI",   
		"Fire - FI",
		"Detonation - FI"    
	};
	
	String [] PDU_NAMES4 = {  		
		"Point Object State",  
		"Linear Object State",  
		"Areal Object State",  
		"Environment", 
	};
	
	String [] PDU_NAMES5 = {  		
		"Transfer Control Request",
		"Transfer Control",
		"Transfer Control Acknowledge"
	};
	
	String [] PDU_NAMES6 = {  		
		"Intercom Control",   
		"Intercom Signal"
	};
	
	String [] PDU_NAMES7 = {  		
		"Aggregate"            
	};
}
