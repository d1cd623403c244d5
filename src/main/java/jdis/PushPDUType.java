/*
 * Callback through which PDUSaver2 reports each saved PDU's type.
 */
package jdis;

public interface PushPDUType {
	public void push(int type);
}
