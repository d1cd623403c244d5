/*
 * Holds the string keys for DIS PDU fields, grouped under comment headings by PDU kind: entity
 * state, articulation, fire, detonation, emission, minefield, sensor, radio, logistics, clock and
 * simulation management. Fields in an interface are implicitly public, static and final, so any
 * class that implements DIS_TAGS can use these names unqualified. The string values, not the
 * constant names, are the text that gets written and matched. Java string comparison is exact and
 * case-sensitive, so changing a value changes the text every user produces or expects.
 */
package iwt;

public interface DIS_TAGS
{
	/**
	 * PDUS names the enclosing collection and PDU each single record inside it; the two values
	 * differ only by the trailing letter.
	 */
	final String PDUS = "pdus";
	final String PDU = "pdu";
	/* ENTITY DATA */
	final String EntityID = "entity";
	/**
	 * Short forms of the three parts of an entity identifier: application, site and entity number.
	 */
	final String ApplicationID = "aID";
	final String SiteID = "sID";
	final String Entity = "eID";
	final String EntityType = "entityType";
	/**
	 * Kind through Extra are seven separate field keys for an entity type record.
	 */
	final String Kind = "kind";
	final String Domain = "domain";
	final String Country = "country";
	final String Category = "category";
	final String Subcategory = "subcategory";
	final String Specific = "specific";
	final String Extra = "extra";
	final String AlternativeEntityType = "alternativeEntityType";
	final String FriendlyEntityType = "friendlyEntityType";
	final String ForceID = "forceID";
	/**
	 * X, Y and Z are bare single-letter component keys; no constant here ties them to a particular
	 * vector.
	 */
	final String X = "x";
	final String Y = "y";
	final String Z = "z";
	final String AngularVelocity = "angularVelocity";
	final String LinearVelocity = "linearVelocity";
	final String LinearAcceleration = "linearAcceleration";
	final String WorldCoordinate = "worldCoordinate";
	final String EulerAngle = "eulerAngle";
	/**
	 * Psi, Theta and Phi are the three Euler angle component keys.
	 */
	final String Psi = "psi";
	final String Theta = "theta";
	final String Phi = "phi";
	final String EntityMarkings = "eMarkings";
	final String ArticulationParameterCount = "articulationParameterCount";
	final String EntityAppearance = "entityAppearance";
	final String DeadReckoningAlgorithm = "deadReckoningAlgorithm";
	/**
	 * The value is the plain word "type"; the dead-reckoning meaning lives only in the constant
	 * name.
	 */
	final String DeadReckoningAlgorithmType = "type";
	final String DeadReckoningParam = "deadReckoningParam";
	final String PduType = "pduType";
	final String ProtocolFamily = "protocolFamily";
	final String ExerciseID = "exerciseID";
	final String ProtocolVersion = "protocolVersion";
	final String TimeStamp = "timestamp";
	/**
	 * The header key "disHeader" is separate from the field keys around it, such as PduType and
	 * TimeStamp, which each get their own string.
	 */
	final String DIS_PDU_Header = "disHeader";
	final String Capabilities = "capabilities";
	/* ARTIC PAR */
	final String ArticulationParameters = "articulationParameters";
	final String ArticulationParameter = "articulationParameter";
	final String ParameterTypeDesignator = "ptdesignator";
	final String ChangeIndicator = "changeIndicator";
	final String ArticulationAttachmentID = "articulationAttachmentID";
	final String ParameterType = "parameterType";
	final String ParameterValue = "parameterValue";
	/* FIRE */
	final String CharacterSet = "characterSet";
	/**
	 * Value holds the plain word "value", with no PDU-specific prefix.
	 */
	final String Value = "value";
	final String FiringEntity = "firingEntity";
	final String TargetEntity = "targetEntity";
	final String Munition = "munition";
	final String FireMissionIndex = "fireMissionIndex";
	final String FireRange = "fireRange";
	/* DETONATION */
	final String EventID = "eventID";
	final String BurstDescriptor = "burstDescriptor";
	final String Warhead = "warhead";
	final String Fuse = "fuse";
	final String Quantity = "quantity";
	final String Rate = "rate";
	final String DetonationResult = "detonationResult";
	/* EMISSION */
	final String EntityCoordinate = "entityCoordinate";
	final String VectorRecord = "vectorRecord";
	final String EMAppearance = "emAppearance";
	
	/* MINE */
	final String MinefieldType = "minefieldType";
	final String ActiveState = "activeState";
	final String Lane = "lane";
	
	final String State = "state";
	final String Sequence = "sequence";
	final String Quiescent = "quiescent";
	
	final String TSequence = "tSequence";
	final String BurialDepth = "burialDepth";
	
	/**
	 * From here the values switch to capitalised text such as "ID" and "Filter", which never match
	 * lowercase forms under case-sensitive comparison.
	 */
	final String ID = "ID";
	final String FixedObjectOrientedLocation = "FixedObjectOrientedLocation";
	final String TemperatureFlag = "TemperatureFlag";
	final String BurialDepthFlag = "BurialDepthFlag";
	final String OrientationFlag = "OrientationFlag";
	final String MineDataFlag = "MineDataFlag";
	final String MineDataField = "MineDataField";
	
	final String RequesterID = "requesterID";
	final String MineFieldID = "mineFieldID";
	final String Filter = "Filter";
	
	final String RequestID = "RequestID";
	final String ObjectType = "ObjectType";
	final String NumberOfPerimeterPts = "ObjectType";
	
	final String NumberOfRequestingSensors = "NumberOfRequestingSensors";
	final String NumberOfMissingPackages = "NumberOfMissingPackages";
	final String MissingPackageIndex = "MissingPackageIndex";
	final String PacketNumber = "PacketNumber";
	
	final String TotalPackets = "TotalPackets";
	final String NumberOfObjects = "NumberOfObjects";
	final String SequenceNumber = "SequenceNumber";
	final String ProtocolMode = "ProtocolMode";
	final String NumberOfMineTypes = "NumberOfMineTypes";
	final String Force = "Force";
	/* DATA QUERY*/
	final String FieldType = "FieldType";
	final String AlternateFieldType = "AlternateFieldType";
	final String NumberOfFixObjTypes = "NumberOfFixObjTypes";
	final String MFSeqNumber = "MFSeqNumber";
	final String NumReqSensors = "NumReqSensors";
	final String FuzeType = "FuzeType";
	
	final String NumberOfMines = "NumberOfMines";
	final String Appearance = "Appearance";
	
	final String NumOfVertices = "NumOfVertices";
	final String EntityCoordinates = "EntityCoordinates";
	
	/* Crew modules */
	final String CodeName = "codeName";

	/* SENSOR MODULES */
	final String DesignatorCode = "designatorCode";
	final String DesignatorPower = "designatorPower";
	final String DesignatingEntityID = "designatingEntityId";
	final String DesignatedEntityID = "designatedEntityId";
	final String DesignatorWavelength = "designatorWavelength";
	
	final String RadioID = "radioID";
	final String ReceiverState = "receiverState";
	final String ReceivedPower = "recievedPower";
	
	final String TransmitterEntityID = "transmitterEntityID";
	final String TransmitterRadioID = "transmitterRadioID";
	final String ReceivingEntityID = "receivingEntityID";

	final String RepairingEntityID = "repairingEntityID";
	final String Repair = "repair";
	final String RepairResult = "repairResult";
	
	final String SupplyingEntityID = "supplyingEntityID";
	final String SupplyType = "supplyType";
	final String QuantitySupply = "quantitySupply";
	/**
	 * SupplyQuantity and QuantitySupply are separate keys with different text; they are not
	 * aliases.
	 */
	final String SupplyQuantity = "supplyQuantity";
	final String NoOfSupplyTypes = "noOfSupplyTypes";
	final String Supplies = "supplies";
	final String ServiceTypeRequested = "serviceTypeRequested";
	
	/**
	 * Entity_ID holds "entity_ID", distinct from EntityID's "entity", so the two keys never match
	 * each other.
	 */
	final String Entity_ID = "entity_ID";
	final String EncodingScheme = "encodingScheme";
	final String TdlType = "tdlType";
	
	final String SampleRate = "sampleRate";
	final String Samples = "samples";
	final String DataLength = "dataLength";
	
	final String ModulationType = "modulationType";
	final String AntennaLocation = "antennaLocation";
	final String MajorModulationType = "majorModulationType";
	final String Detail = "detail";
	final String SpreadSpectrum = "spreadSpectrum";
	/**
	 * A field named System obscures the class java.lang.System in any class that implements this
	 * interface, because Java prefers a variable over a type for a simple name; such classes must
	 * write java.lang.System.out in full.
	 */
	final String System = "system";
	final String RadioEntityType = "radioEntityType";
	final String TransmitState = "transmitState";
	final String InputSource = "inputSource";
	
	final String AntennaPatternType = "antennaPatternType";
	final String AntennaPatternLength = "antennaPatternLength";
	final String TransmissionFrequency = "transmissionFrequency";
	final String TransmissionFrequencyBandwidth = "transmissionFrequencyBandwidth";
	final String CryptoSystem = "cryptoSystem";
	final String CryptoKeyId = "cryptoKeyId";
	final String ModulationParameter = "modulationParameter";
	final String Power = "power";
	
	final String ClockTime = "clockTime";
	final String TimePastHour = "timePastHour";
	final String Hour = "hour";
	final String RealWorldTime = "realWorldTime";
	
	/**
	 * SimulationTime through ResponseFlag are single keys for simulation-management fields, each a
	 * distinct lowercase string.
	 */
	final String SimulationTime = "simulationTime";
	final String Reason = "reason";
	final String FrozenBehavior = "frozenBehavior";
	final String AcknowledgeFlag = "acknowledgeFlag";
	final String ResponseFlag = "responseFlag";
	
}
