/*
 * Parcelable carrier for one command's data: the handler key, target screen names, free-form
 * parameters and display settings. It travels in Messages and in the Bundles and Intents handed to
 * the opened screen. The private Parcel constructor must read fields in exactly the order and
 * types that writeToParcel writes them, so any added field has to be added to both at the same
 * position.
 */
package framework.utils.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class Transfer implements Parcelable {

	/**
	 * Handler key: 0 opens a fragment and 1 an activity.
	 */
	public 	int _cmdKey = 0;
	public 	int 		   frm_content_id = -1;
	public 	Object     _param   = null;
	public 	Object 	  _param1   = null;
	public 	String 	_stateCode = null;
	public  int      _istateCode;
	public 	boolean 	_isWaiting = true;
	public 	boolean 	_isCancel  = false;
	public 	boolean 	isBackStack  = false;
	public 	long 		 _id       = -1;
	public  int          _isSuccess;
	
	public  String    _target_activity_name;
	public  String    _target_fragment_name;
	
	public  int          _waitingResId = -1;
	public  String _title  = null;
	public  int    _theme  = -1;
	public  String _venderName = null;
	
	
	public Transfer(){
		
	}
	private Transfer(Parcel in) {
        _cmdKey = in.readInt();
        frm_content_id = in.readInt();
        _isSuccess = in.readInt();
        // written with writeValue, so read back with readValue
        _param = in.readValue(Transfer.class.getClassLoader());
        _param1 = in.readValue(Transfer.class.getClassLoader());
        _stateCode = in.readString();
        _istateCode = in.readInt();
        // The three flags travel as one array; readBooleanArray expects the same length that was
        // written, here 3.
        boolean[] val = new boolean[3];
        in.readBooleanArray(val);
        _isWaiting = val[0];
        _isCancel = val[1];
		isBackStack = val[2];
        _id = in.readLong();
        _waitingResId = in.readInt();
        _target_activity_name = in.readString();
        _target_fragment_name = in.readString();
        _title = in.readString();
        _theme = in.readInt();
        _venderName = in.readString();
    }
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(_cmdKey);
		out.writeInt(frm_content_id);
		out.writeInt(_isSuccess);
		// _param and _param1 must hold types that Parcel.writeValue supports, otherwise writing
		// throws at runtime.
		out.writeValue(_param);
		out.writeValue(_param1);
		out.writeString(_stateCode);
		out.writeInt(_istateCode);
		boolean[] bs = {_isWaiting, _isCancel, isBackStack};
		out.writeBooleanArray(bs);
		out.writeLong(_id);
		out.writeInt(_waitingResId);
		out.writeString(_target_activity_name);
		out.writeString(_target_fragment_name);	
		out.writeString(_title);
		out.writeInt(_theme);
		out.writeString(_venderName);
	}
	
	public static final Parcelable.Creator<Transfer> CREATOR = new Parcelable.Creator<Transfer>() {
        public Transfer createFromParcel(Parcel in) {
            return new Transfer(in);
        }
         
        public Transfer[] newArray(int size) {
            return new Transfer[size];
        }
    };
	
	 
}
