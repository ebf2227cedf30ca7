/*
 * Carries one error's codes, texts and reference, and lets Android pass it between components as a
 * Parcelable. getMessage prefers the localized label and falls back to defaultMessage. Only
 * defaultMessage, detail, errorCode, severity, subCode and reference travel through a Parcel, so a
 * recreated instance holds null for localizedLabel and false for retryable, and its getMessage
 * returns defaultMessage.
 */
package com.banking.bankinglibrary.components.errorhandler;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.model.JSON.LocalizationLabel;

public class ErrorStatusContainer  implements Parcelable {

	public String  defaultMessage;    // fixed backup message to use when localizedLabel is missing
	public String  detail;
    /**
     * -1 marks a code that was never set; errorCode and subCode keep it unless assigned or read
     * back from a Parcel.
     */
    public int     errorCode = -1;
    public int     severity;
    public int     subCode = -1;
    public LocalizationLabel localizedLabel  =  null; // preferred error message/label, used before defaultMessage

    public String  reference;
    
    public boolean retryable = false;
    
    public ErrorStatusContainer() {
		super();
	}
	public String getMessage() {
		return( null != localizedLabel ? localizedLabel.getString() : defaultMessage );
	}
	
	public int describeContents(){
	    return 0;
	}
	
	// creates objects from parcelable data
	public static final Parcelable.Creator<ErrorStatusContainer> CREATOR = new Parcelable.Creator<ErrorStatusContainer>() {
			public ErrorStatusContainer createFromParcel(Parcel in) {
			    return new ErrorStatusContainer(in);       
			}
			public ErrorStatusContainer[] newArray(int size) {
			    return new ErrorStatusContainer[size]; 
			}
    };
    
    // parcelable recreation
	public ErrorStatusContainer(Parcel in){
	    super();
	    // Reads must follow the exact order and types that writeToParcel writes, or every later
	    // field is shifted.
	    defaultMessage  = in.readString();
	    detail          = in.readString();
	    errorCode       = in.readInt();
	    severity        = in.readInt();
	    subCode         = in.readInt();
	    reference       = in.readString();
	}
	
	public void writeToParcel(Parcel out, int flags){
	    out.writeString( defaultMessage );
	    out.writeString( detail );
	    out.writeInt(    errorCode );
	    out.writeInt(    severity );
	    out.writeInt(    subCode );
	    out.writeString( reference );
	}
}
