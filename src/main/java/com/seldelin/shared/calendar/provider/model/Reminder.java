/*
 * Holds one reminder for an event: the event id, the lead time in minutes and a delivery method.
 * Java serialization goes through the custom readObject and writeObject, which store the method as
 * its integer code rather than as the enum. compareTo orders reminders by event, then minutes,
 * then method.
 */
package com.seldelin.shared.calendar.provider.model;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Reminder implements Serializable, Cloneable, Comparable<Reminder> {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Must read fields in the same order writeObject writes them; a code that matches no method,
	 * including -1, restores method as null.
	 */
	private void readObject(ObjectInputStream stream) throws IOException {// custom serialized form
	    this.eventId = stream.readLong();
    	this.minutes = stream.readInt();
        this.method = ReminderMethod.fromInteger(stream.readInt());
    }  
    private void writeObject(ObjectOutputStream stream) throws IOException { // custom serialized form
        stream.writeLong(this.eventId);
        stream.writeInt(this.minutes);
        // A cleared (null) method is written as -1, which reads back as null.
        stream.writeInt(this.method == null ? -1 : ReminderMethod.toCode(this.method));
    }
	
	public long eventId;	
	public int minutes;	
	public ReminderMethod method;
	
	/**
	 * Clears only the method; eventId and minutes keep their values.
	 */
	public void clear() {
		this.method = null;
	}
	
	public Object clone() {
		try{
			super.clone();
		}catch (CloneNotSupportedException e){
		}
		Reminder r = new Reminder();
		r.eventId = this.eventId;
		r.minutes = this.minutes;
		r.method = this.method;
		return r;
	}
	
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof Reminder))
			return false;
		Reminder other = (Reminder) obj;
		if (eventId != other.eventId)
			return false;
		if(method != other.method)
			return false;
		if (minutes != other.minutes)
			return false;
		
		return true;
	}

	public int hashCode() {
		final int prime = 31;
		int result = 1;
		
		result = prime * result + (int) (eventId ^ (eventId >>> 32));
		result = prime * result + ((method == null) ? 0 : method.hashCode());
		result = prime * result + minutes;
		
		return result;
	}
	public String toString(){
		return "Reminder [eventId=" + eventId + ", \\nminutes=" + minutes + ", \\nmethod=" + method + "]"; 
	}
	/**
	 * Only the sign of the result matters. Ties on event and minutes are broken by method in
	 * descending ordinal order, so ALARM sorts before ALERT.
	 */
	public int compareTo(Reminder rem) {
		
		if (eventId < rem.eventId) {
			return -100;
        }

		if (eventId > rem.eventId) {
			return 100;
        }
			
		if (minutes < rem.minutes) {
			return -10;
        }
	       
		if (minutes > rem.minutes) {
			return 10;
        }
	       
		return rem.method.ordinal() - method.ordinal();
	}
	
	public enum ReminderMethod {
		/**
		 * Here each code equals its ordinal, but serialization stores methodCode, so existing
		 * codes must not be renumbered.
		 */
		DEFAULT(0), ALERT(1), EMAIL(2), SMS(3), ALARM(4);
		private int methodCode;
		ReminderMethod(int methodCode){
			this.methodCode = methodCode;
		}		
		static public int toCode(ReminderMethod method) {
			return method.methodCode;
		}
			
		static public ReminderMethod fromInteger(int code) {
		    for (ReminderMethod method : ReminderMethod.values()) {
		        if (method.methodCode == code) {
		            return method;
		        }
		    }
		    return null;
		}
			
		public int getMethodCode(){
			return this.methodCode;
		}
	}
}
