/*
 * Receives timed float samples, optionally tagged with a short type code.
 */
package garvolia.apis;

public interface PushPoint {
   
   void push(float timeArg, float value);
   void push(float timeArg, float value, short type);
}
