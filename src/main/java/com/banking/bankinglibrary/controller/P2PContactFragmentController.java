/*
 * Base fragment logic for checking a P2P contact entry before it is saved and for presenting the
 * result. Entries are built from editable tokens by buildContactEntry or typed by
 * classifyContactToken. validateContactEntry checks them for missing or malformed fields, and
 * findConflict checks them against existing contacts; both return a ConflictError whose status
 * code holds the result. showConflictDialog then offers a merge, rename or view choice and records
 * the dialog and conflict in two fields, which onPause, onDestroyView and the reset methods clear.
 * ConflictError is Parcelable, so a conflict can travel through a Parcel.
 */
package com.banking.bankinglibrary.controller;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEmailToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.bankinglibrary.p2p.P2PEditableToken;

import app.surface.EnumLookup;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.P2PBaseFragment;
import app.p2p.ui.ConflictDialogClickListener;
import app.push.FcmUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class P2PContactFragmentController extends P2PBaseFragment {
	
	public P2PActivity  activity;
	
	/**
	 * Conflict behind the dialog last shown; set only by showConflictDialog and nulled on pause
	 * when no dialog is showing, on view destruction and by the three clearing methods.
	 */
	public ConflictError pendingConflict;
	public Dialog        conflictDialog;
	
	// status codes: 0 unset, 1 no conflict, 2-5 invalid entry fields, 6-13 conflicts with existing contacts
    public static class ConflictError implements Parcelable {
    	
    	public int status;
    	public String contactId;
    	public String tokenId;
    	public P2PContactEntry entry;
    	public List<P2PContactEntry> candidates;
    	
    	
    	public ConflictError() {
		}
    	
    	public ConflictError(int status, P2PContactEntry entry, String contactId, String tokenId) {
			this.status = status;
			this.entry = entry;
			this.contactId = contactId;
			this.tokenId = tokenId;
		}
		/**
		 * A status of 0 on the other error always loses; otherwise the categories EnumLookup
		 * assigns to both statuses are compared, so equal categories return false.
		 */
		public boolean isMoreSevereThan( ConflictError other ) {
			return( other.status == 0 ? true : EnumLookup.contactErrorCategory( status ) > EnumLookup.contactErrorCategory( other.status ) );
		}
		// true when status is 1, i.e. no conflict or validation error was found
    	public boolean isUnresolved() { return( 1 == status ); }
    	
    	/////// Parcelable support ///////
    	
    	public int describeContents() {
    	    return 0;
    	}
    	public void writeToParcel(Parcel out, int flags) {
		    // Status travels as its enum name rather than the int, and the field order here must
		    // match the Parcel constructor.
		    out.writeString( EnumLookup.P2PInvalidContactErrorEnum_name( status ) );
		    out.writeParcelable( entry, 0 );		    
		    out.writeString( contactId );
		    out.writeString( tokenId );

		    // A null list is written as an empty array, so the reader gets an array back.
		    P2PContactEntry[] cs = new P2PContactEntry[( candidates != null ? candidates.size() : 0 )];
		    if( candidates != null ) candidates.toArray( cs );
		    out.writeParcelableArray( cs, 0 );
    	}
    	// for Parcelable recreation
    	public ConflictError(Parcel in){
		    String statusName = in.readString();
		    if( ! TextUtils.isEmpty( statusName )) {
		    	status = EnumLookup.P2PInvalidContactErrorEnum_valueOf( statusName );
		    } else {
		    	status = 0;
		    }
    		entry     = (P2PContactEntry)in.readParcelable( getClass().getClassLoader() );
    		contactId = in.readString();
    		tokenId   = in.readString();
    		    		
    		Parcelable[] cs = in.readParcelableArray( getClass().getClassLoader() );
    		// Null and empty candidate lists both come back as null.
    		if( cs.length > 0 ) {
    			candidates = new ArrayList<P2PContactEntry>( cs.length );
    			for( Parcelable p : cs ) {
    				candidates.add( (P2PContactEntry)p ); 
    			}
    		} else {
    			candidates = null;
    		}
		}
    	public static final Parcelable.Creator<ConflictError> CREATOR = new Parcelable.Creator<ConflictError>() {
    			public ConflictError createFromParcel(Parcel in) {
    			    return new ConflictError(in);       
    			}
    			public ConflictError[] newArray(int size) {
    			    return new ConflictError[size]; 
    			}
	    };
    }
    
    /**
     * Types the token by its text: non-empty text matching the Android phone pattern is a phone
     * token; text the pattern rejects but Long.valueOf accepts, such as "-5", is also a phone
     * token; anything else, including null or empty text, is an email token. The text is stored
     * unchanged in every case, and the same entry is returned.
     */
    public static P2PContactEntry classifyContactToken( P2PContactEntry c, String ti ) {
    	
    	if( null != ti && ! ti.isEmpty() ) {
    		if (Patterns.PHONE.matcher(ti).matches()) {
    			c.setContactTokenInfo( ti );
    			c.setType( P2PContactTokenTypeEnum.PHONE_TOKEN ); 
    		} else {
    			boolean ok = false;
    			try {
    				Long.valueOf( ti );
    				ok = true;
    			} catch( NumberFormatException nfe ) { }
			
    			if( ok ) {
    				c.setContactTokenInfo( ti );
    				c.setType( P2PContactTokenTypeEnum.PHONE_TOKEN ); 
    			} else {
    				c.setContactTokenInfo( ti );
    				c.setType( P2PContactTokenTypeEnum.EMAIL_TOKEN );	
    			}
    		}
    	} else {
			c.setContactTokenInfo( ti );
			c.setType( P2PContactTokenTypeEnum.EMAIL_TOKEN );
    	}
		
		return( c );
    }
    
    public static P2PContactEntry buildContactEntry( P2PEditableToken e, String cid, String fn, String ln, P2PContactCategoryEnum cat,
    		                                         String lookup, String iuri ) {
    	
		P2PContactEntry contact = new P2PContactEntry();

		contact.setId( cid );
		contact.setFirstName( fn );
		contact.setLastName(  ln );		
		// Token ids starting with "-" become null, so such a token is stored without an id, and
		// the token reference below is then built from the contact id and that null id.
		contact.setContactTokenId( e.tokenId != null && e.tokenId.startsWith( "-" ) ? null : e.tokenId  );
		contact.setContactTokenInfo( e.contactInfo );
		contact.setType( e.tokenType );
		contact.setCategory( cat ); 
		contact.setLocalLookup( lookup );
 		contact.setImageUri( iuri );
		contact.setTokenReference( FcmUtils.getContactToken( cid, contact.getContactTokenId() ) );
		// The editable token's modified flag becomes the entry's edited flag, which findConflict
		// requires before it compares tokens.
		contact.setEdited( e.modified );
		
		return( contact );
    }

    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    	pendingConflict = null;
    	conflictDialog  = null;
    }

    @Override
    public void onPause() {
    	super.onPause();
    	// A showing dialog is dismissed but its pendingConflict is kept; when no dialog is
    	// showing, the pending conflict is dropped.
    	if( null != conflictDialog && conflictDialog.isShowing() ) {
    		conflictDialog.dismiss();
    	} else {
    		pendingConflict = null;
    	}
    }

    //////// conflict utilities //////////
    
    public ConflictError findConflict( P2PContactEntry contact, P2PContactsDataContainer q ) {
		// Starts as status 1 with "-1" ids, which is what comes back for a null contact or
		// container, or when the container has no contacts.
		ConflictError e = new ConflictError( 1, contact, "-1", "-1" );
		if( null != contact && null != q ) {
			
			P2PContactDataContainer existing = null;
			Iterator<P2PContactDataContainer> iterator = q.getContacts().iterator();
			int check = 1;
			// Both loops stop at the first contact that changes check, so existing then points at
			// the conflicting contact.
			while( iterator.hasNext() && 1 == check ) {
				existing = iterator.next();
				if( contact.isEdited() && null != existing ) { // is id or phone/email/etc already used in this account?
					
					String ctid  = contact.getContactTokenId();
					// Ordinal 1 is matched against email tokens (7), 0 against phone tokens after
					// normalizing the entry's number (8), and 2 against account tokens, where both
					// account and routing numbers must match (9). A token whose id equals the
					// entry's own token id is skipped, so an entry never conflicts with its own
					// token.
					switch( contact.getType().ordinal() ) {
						
						case 1: { // email
							for( P2PEmailToken t : existing.getEmailTokens() ) {
								if( 1 == check && ! t.getId().equals( ctid ) ) {
									if( FcmUtils.equalsIgnoreCase( contact.getContactTokenInfo(), t.getEmail() ) ) {
									    e.tokenId = t.getId();
										check = 7;
									} 
								}
							}	
						} break; // end email check
						
						case 0: { // phone
							String phone = FcmUtils.normalizePhone( contact.getContactTokenInfo() );
							for( P2PPhoneToken t : existing.getPhoneTokens() ) {
								if( 1 == check && ! t.getId().equals( ctid ) ) {
									if( FcmUtils.equalsIgnoreCase( phone, t.getPhoneNumber() ) ) {
									    e.tokenId = t.getId();
										check = 8;
									} 
								}
							}
						} break; // end phone check
						
						case 2: { // account
							for( P2PAccountToken t : existing.getAccountTokens() ) {
								if( 1 == check && ! t.getId().equals( ctid ) ) {
									if( FcmUtils.equalsIgnoreCase( contact.getContactTokenInfo(),         t.getAccountNumber() ) &&
									    FcmUtils.equalsIgnoreCase( contact.getExtendedContactTokenInfo(), t.getRoutingNumber() ) ) {
									    e.tokenId = t.getId();
										check = 9;
									} 
								}
							}
						} break; // end acct check
						
					} //  end of token type switch
					
					// the name check only runs when a token conflict was found
					if( 1 == check ) {
						// nothing to do
					} else if( ! TextUtils.equals( contact.getId(), existing.getId() ) ) {	
						// Same first and last name on a different contact raises the token
						// conflict: phone 8 becomes 12, email 7 becomes 11, account 9 becomes 6.
						if( FcmUtils.equalsIgnoreCase( contact.getFirstName(), existing.getFirstName() ) &&
							FcmUtils.equalsIgnoreCase( contact.getLastName(),  existing.getLastName() ) ) {
							if( 8 == check ) check = 12;
							else if( 7 == check ) check = 11;
							else check = 6;
						}
					}
					
				} // end of "is edited" check					
			} // end of contacts check
			
			// With no token conflict, the contacts are scanned again, and any other contact with
			// the same first and last name gives 6.
			if( 1 == check ) { // still unassigned
				iterator = q.getContacts().iterator();
				while( iterator.hasNext() && 1 == check ) {
					existing = iterator.next();
					// only thing that can fail is new contact with existing name
					if( existing != null && ! existing.getId().equals( contact.getId() ) ) {
						if( FcmUtils.equalsIgnoreCase( contact.getFirstName(), existing.getFirstName() ) &&
							FcmUtils.equalsIgnoreCase( contact.getLastName(),  existing.getLastName() ) ) {
							check = 6;
						} else check = 1;
					}	
				}
			}
			// a duplicate of another existing contact, for an entry that has an id, becomes status 13
			if( null != existing ) {
			    // Example: an entry with id "c1" whose phone matches a token of contact "c2" gives
			    // 8, or 12 if the names match too; if EnumLookup.isDuplicateError accepts that
			    // code, the result is 13, since "c1" is not "-1" and differs from "c2". When check
			    // stays 1, contactId still becomes the id of the last contact scanned.
			    e.status    = ( EnumLookup.isDuplicateError( check ) && ! "-1".equals( contact.getId() ) && ! existing.getId().equals( contact.getId() )  ? 13 : check );
			    e.contactId = existing.getId();
			}
		} 
		return( e );
    }

    /**
     * Ignores its argument and nulls the pending conflict and dialog references, as the two
     * methods below also do.
     */
    public void resetConflictState( ConflictError e ) {
		pendingConflict = null;
		conflictDialog  = null;
    }
    
    public void clearConflictDialog( ConflictError c ) {
		pendingConflict = null;
		conflictDialog  = null;
    }

    public void clearConflictState( ConflictError c ) {
		pendingConflict = null;
		conflictDialog  = null;
    }

    //////// end of conflict checks //////////
    
    public void showConflictDialog( final ConflictError conflict ) {
		
		Typeface typeface = BankingHelper.loadRobotoTypeface( appContext, 13 );
		
		final Dialog d = new Dialog( getActivity(), R.style.p2p_signon_alert_popup  );
        d.setCancelable( true );
        d.requestWindowFeature( Window.FEATURE_LEFT_ICON );
        d.setTitle(  R.string.p2p_merge_title );            
		d.setContentView( R.layout.p2p_merge_rename_alert_dialog_layout );
		d.setFeatureDrawableResource( Window.FEATURE_LEFT_ICON, R.drawable.icon_dialog_alert_holo_light );
		
		int status = conflict.status;
		// Status 7 and 8 get fixed email and phone messages; every other status gets the name
		// message, filled from the entry's names or from fallback strings when the entry is null.
		final boolean isEmail = 7 == status;
		final boolean isPhone = 8 == status;
				
        TextView msg = (TextView)d.findViewById( R.id.p2p_merge_message );
        msg.setTypeface( typeface );
        
        if( isEmail ) {
        	msg.setText( R.string.p2p_merge_email_msg );               	
     	} else if( isPhone ) {
        	msg.setText( R.string.p2p_merge_phone_msg );               	
      	} else {
       		Object[] args = new Object[2];
       		if( conflict.entry != null ) {
       			args[0] = conflict.entry.getFirstName();
       			args[1] = conflict.entry.getLastName();
       		} else {
       			args[0] = AppUtils.getString( R.string.p2p_merge_fallback_formatarg_0 );
       			args[1] = AppUtils.getString( R.string.p2p_merge_fallback_formatarg_1 );
       		}
               msg.setText( AppUtils.getFormattedString( R.string.p2p_merge_name_msg, args ) );            		
      	}

        TextView pos = (TextView)d.findViewById( R.id.p2p_merge_pos_btn );
        // The merge button appears only for statuses EnumLookup counts as duplicates; otherwise it
        // is hidden.
        if( EnumLookup.isDuplicateError( status )) {
	        pos.setTypeface( typeface );
	        pos.setText( R.string.p2p_merge_btn );
	        pos.setOnClickListener( new ConflictDialogClickListener( this, d, conflict ) );
        } else {
        	pos.setVisibility( View.GONE );
        }
        TextView neu = (TextView)d.findViewById( R.id.p2p_rename_neu_btn );
        neu.setTypeface( typeface );
        // Duplicates and status 13 offer rename, any other status offers view.
        if( EnumLookup.isDuplicateError( status ) || 13 == status ) {
        	neu.setText( R.string.p2p_rename_btn );            		
        } else {
        	neu.setText( R.string.p2p_view_btn );            		
        }
        neu.setOnClickListener( new ConflictDialogClickListener( this, d, conflict ) );
        TextView neg = (TextView)d.findViewById( R.id.p2p_merge_neg_btn );
        neg.setTypeface( typeface );
        neg.setText( R.string.p2p_merge_cancel_btn );
        neg.setOnClickListener( new ConflictDialogClickListener( this, d, conflict ) );
         
       WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the dialog's other window settings while only
        // the size changes to wrap its content.
        lp.copyFrom( d.getWindow().getAttributes() );
        lp.width  = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        d.getWindow().setAttributes( lp );
		
        d.show();
        // Recorded only after show, so onPause finds a showing dialog and keeps the conflict.
        conflictDialog = d;
        pendingConflict = conflict;
    }

    /**
     * Checks fields in order and reports the first failure: 2 for a null entry or empty first
     * name, 3 for an empty last name, 4 for empty token text, then 5 if the text does not fit its
     * type; a valid entry keeps status 1.
     */
    public ConflictError validateContactEntry( P2PContactEntry contact ) {
		ConflictError e = new ConflictError( 1, contact, "-1", "-1" );
		
		if( null == contact ) e.status = 2;
		else {
			if ( TextUtils.isEmpty( contact.getFirstName() )) e.status = 2;
			else if ( TextUtils.isEmpty( contact.getLastName() ) ) e.status = 3;
			else if ( TextUtils.isEmpty( contact.getContactTokenInfo() ) ) e.status = 4;
			else {
				switch( contact.getType().ordinal() ) {	
					case 1: { // email
						String email = contact.getContactTokenInfo();
						if( null != email ? ! Patterns.EMAIL_ADDRESS.matcher( email ).matches() : true ) e.status = 5;
					} break;
					case 0: { // phone
						String phone = FcmUtils.normalizePhone( contact.getContactTokenInfo() );
						// A phone passes only when FcmUtils.normalizePhone returns exactly 10
						// characters.
						if( 10 != phone.length() ) e.status = 5;
					} break;
					case 2: { // account
						// An account needs extended token info, the value findConflict compares
						// with routing numbers.
						if ( TextUtils.isEmpty( contact.getExtendedContactTokenInfo() ) ) e.status = 5;
					} break;
					// Any other token type ordinal is rejected.
					default: e.status = 5;
				}			
			}
		}		
		return( e );
    }
}
