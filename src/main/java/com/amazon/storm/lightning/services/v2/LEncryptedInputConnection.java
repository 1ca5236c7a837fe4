/*
 * Carries an initialization vector and an encrypted connection payload as two byte-array fields
 * tagged with field ids 1 and 2 through TFieldMetadata annotations. Presence of each field is
 * simply a non-null array, which the copy, equality, ordering and validation methods all test the
 * same way. validate requires both arrays, while equals and compareTo look at array contents
 * rather than references.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import com.amazon.whisperplay.thrift.TProtocolException;

public class LEncryptedInputConnection {
  @TFieldMetadata(
     id = 1
  )
  public byte[] initVector;
  @TFieldMetadata(
     id = 2
  )
  public byte[] connection;

  public LEncryptedInputConnection() {
  }

  public LEncryptedInputConnection(byte[] initVector, byte[] connection) {
    this();
    this.initVector = initVector;
    this.connection = connection;
  }

  /**
   * Copies each set array element by element into a new array, so later changes to other's arrays
   * do not show up in the copy.
   */
  public LEncryptedInputConnection(LEncryptedInputConnection other) {
    if(other.isSetInitVector()) {
      byte[] initVectorCopy = new byte[other.initVector.length];
      System.arraycopy(other.initVector, 0, initVectorCopy, 0, other.initVector.length);
      this.initVector = initVectorCopy;
    }

    if(other.isSetConnection()) {
      byte[] connectionCopy = new byte[other.connection.length];
      System.arraycopy(other.connection, 0, connectionCopy, 0, other.connection.length);
      this.connection = connectionCopy;
    }

  }

  public LEncryptedInputConnection deepCopy() {
    return new LEncryptedInputConnection(this);
  }

  public void clear() {
    this.initVector = null;
    this.connection = null;
  }

  /**
   * Returns the stored array itself, so a caller that modifies it changes this object.
   */
  public byte[] getInitVector() {
    return this.initVector;
  }

  public void setInitVector(byte[] initVector) {
    this.initVector = initVector;
  }

  public void unsetInitVector() {
    this.initVector = null;
  }

  public boolean isSetInitVector() {
    return this.initVector != null;
  }

  /**
   * Passing true does nothing, since presence is only a non-null array; false clears the field.
   */
  public void setInitVectorIsSet(boolean value) {
    if(!value) {
      this.initVector = null;
    }

  }

  public byte[] getConnection() {
    return this.connection;
  }

  public void setConnection(byte[] connection) {
    this.connection = connection;
  }

  public void unsetConnection() {
    this.connection = null;
  }

  public boolean isSetConnection() {
    return this.connection != null;
  }

  public void setConnectionIsSet(boolean value) {
    if(!value) {
      this.connection = null;
    }

  }

  public boolean equals(Object that) {
    if(that == null) {
      return false;
    } else if(that instanceof LEncryptedInputConnection) {
      return this.equals((LEncryptedInputConnection)that);
    } else {
      return false;
    }
  }

  /**
   * Each field matches when both sides are absent, or both present with equal contents; comparing
   * through TBaseHelper.compareTo avoids the reference equality that arrays' own equals gives.
   */
  public boolean equals(LEncryptedInputConnection that) {
    if(that == null) {
      return false;
    } else {
      boolean this_present_initVector = this.isSetInitVector();
      boolean that_present_initVector = that.isSetInitVector();
      if(this_present_initVector || that_present_initVector) {
        if(!this_present_initVector || !that_present_initVector) {
          return false;
        }

        if(TBaseHelper.compareTo(this.initVector, that.initVector) != 0) {
          return false;
        }
      }

      boolean this_present_connection = this.isSetConnection();
      boolean that_present_connection = that.isSetConnection();
      if(this_present_connection || that_present_connection) {
        if(!this_present_connection || !that_present_connection) {
          return false;
        }

        if(TBaseHelper.compareTo(this.connection, that.connection) != 0) {
          return false;
        }
      }

      return true;
    }
  }

  public int hashCode() {
    return 0;
  }

  /**
   * The argument must be non-null because getClass is called on it, and it is cast only after the
   * class check. Presence is compared before contents, field by field, with initVector deciding
   * first.
   */
  public int compareTo(Object other) {
    if(!this.getClass().equals(other.getClass())) {
      return this.getClass().getName().compareTo(other.getClass().getName());
    } else {
      LEncryptedInputConnection typedOther = (LEncryptedInputConnection)other;
      int lastComparison = 0;
      lastComparison = TBaseHelper.compareTo(this.isSetInitVector(), typedOther.isSetInitVector());
      if(lastComparison != 0) {
        return lastComparison;
      } else {
        if(this.isSetInitVector()) {
          lastComparison = TBaseHelper.compareTo(this.initVector, typedOther.initVector);
          if(lastComparison != 0) {
            return lastComparison;
          }
        }

        lastComparison = TBaseHelper.compareTo(this.isSetConnection(), typedOther.isSetConnection());
        if(lastComparison != 0) {
          return lastComparison;
        } else {
          if(this.isSetConnection()) {
            lastComparison = TBaseHelper.compareTo(this.connection, typedOther.connection);
            if(lastComparison != 0) {
              return lastComparison;
            }
          }

          return 0;
        }
      }
    }
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("LEncryptedInputConnection(");
    sb.append("initVector:");
    if(this.initVector == null) {
      sb.append("null");
    } else {
      TBaseHelper.toString(this.initVector, sb);
    }

    sb.append(", ");
    sb.append("connection:");
    if(this.connection == null) {
      sb.append("null");
    } else {
      TBaseHelper.toString(this.connection, sb);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * initVector is checked first, so when both arrays are null only its name is reported.
   */
  public void validate() throws TException {
    if(this.initVector == null) {
      throw new TProtocolException("Required field \'initVector\' is unset! Struct:" + this.toString());
    } else if(this.connection == null) {
      throw new TProtocolException("Required field \'connection\' is unset! Struct:" + this.toString());
    }
  }
}
