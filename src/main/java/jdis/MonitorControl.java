/*
 * Declares no methods, so implementing it only gives a class this type.
 */
package jdis;

public interface MonitorControl{
   
}
