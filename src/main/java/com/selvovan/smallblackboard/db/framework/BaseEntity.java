/*
 * Gives serializable entities a deep copy by writing the object to an in-memory byte stream and
 * reading it back. clone delegates to copyEntity, so a copy shares no object references with the
 * original.
 */
package com.selvovan.smallblackboard.db.framework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class BaseEntity<T> implements Serializable {

    private static final long serialVersionUID = 1L;
    

    @Override
    protected Object clone() {
        // Does not call super.clone, so subclasses need not implement Cloneable.
        return copyEntity();
    }

	/**
     * 返回当前对象的一个复制
     *
     * @return entity
     */
    @SuppressWarnings("unchecked")
	public T copyEntity() {
    	 ByteArrayOutputStream bos = null;  
    	  ObjectOutputStream oos = null;  
    	 
    	  T entity = null;
    	try {  
    	// 将对象写到流里  
    	  bos= new ByteArrayOutputStream();  
     	  oos = new  ObjectOutputStream(bos);  
     	  oos.writeObject(this);  
    	// 从流里读出来  
     	  ByteArrayInputStream bis = new ByteArrayInputStream(bos.toByteArray());  
     	  ObjectInputStream ois = new ObjectInputStream(bis);  
     	  // Every field reached from this object must be serializable; otherwise the IOException
     	  // is caught and null is returned, so callers must check for null.
     	  entity= (T)ois.readObject();  
    	}catch(IOException e) {  
    	  e.printStackTrace();  
    	}catch(ClassNotFoundException e) {  
    	  e.printStackTrace();  
    	}finally {  
     	  if(bos != null) {  
     	    try {  
     	      bos.close();  
     	    }catch (IOException e) {  
    	      e.printStackTrace();  
     	    }  
     	  }  
    	  if(oos !=null) {  
    	    try {  
    	      oos.close();  
    	    }catch (IOException e) {  
    	      e.printStackTrace();  
    	    }  
     	  }  
    	}  
        return entity;
    }
  
}
