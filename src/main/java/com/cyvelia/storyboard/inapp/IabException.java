/*
 * Exception that carries an IabResult. Every constructor funnels into the (IabResult, Exception)
 * form, which takes the result's message as the exception message and keeps the result for
 * getResult.
 */
package com.cyvelia.storyboard.inapp;

public class IabException extends Exception{
       IabResult mResult;

       public IabException(IabResult r) {
           // Builds the exception with no cause.
           this(r, null);
       }

       public IabException(int response, String message) {
           this(new IabResult(response, message));
       }

       public IabException(IabResult r, Exception cause) {
           super(r.getMessage(), cause);
           mResult = r;
       }

       public IabException(int response, String message, Exception cause) {
           this(new IabResult(response, message), cause);
       }

       /** Returns the IAB Result (error) that this exception signals. */
       public IabResult getResult() { return mResult; }
}
