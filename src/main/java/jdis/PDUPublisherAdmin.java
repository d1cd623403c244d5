package jdis;

/** 
 * PDUPublisherAdmin
 * Publisher that manages a set of registered publishers.
 */
public interface PDUPublisherAdmin extends PDUPublisher {
	/**
	 * Adds obj to the managed set; deregister removes it.
	 */
	public void register(PDUPublisher obj);
	public void deregister(PDUPublisher obj);
}
