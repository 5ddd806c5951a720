/*
 * Holds the fields of one displayed message and passes them between components as a Parcelable. A
 * new instance starts with a preset title and subtitle, empty url and iconUrl, and the numeric
 * defaults set on the fields. CREATOR rebuilds instances through the Parcel constructor, which
 * reads values in exactly the order writeToParcel writes them.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import app.crypto.strings.StringDecryptor;

public class MessageInfo implements Parcelable {
   public String iconUrl;
   public String extra;
   public String link;
   public String summary;
   public String url;
   public String title;
   public String subtitle;
   
   /**
    * These numeric defaults only matter for the no-arg constructor, because the Parcel constructor
    * replaces every field.
    */
   public int type= 0;
   
   public int priority= 1;
   public int count= 0;
   public int version= 1;
   public  int level= 1;
   public Bitmap image= null;
   public int status= 1;
   /**
    * Android finds this static field by name when it unparcels the class, so it has to stay
    * public, static and named CREATOR.
    */
   public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
      @Override
      public MessageInfo createFromParcel(Parcel in) {
         return new MessageInfo(in);
      }

      @Override
      public MessageInfo[] newArray(int size) {
         return new MessageInfo[size];
      }
   };

   public MessageInfo(Parcel in) {
      this.title = in.readString();
      this.subtitle = in.readString();
      this.type = in.readInt();
      this.priority = in.readInt();
      this.count = in.readInt();
      this.version = in.readInt();
      this.level = in.readInt();
      this.url = in.readString();
      this.iconUrl = in.readString();
      this.link = in.readString();
      this.extra = in.readString();
      this.summary = in.readString();
      // The Bitmap class loader lets the image be rebuilt, and an image written as null reads back
      // as null.
      this.image = (Bitmap)in.readParcelable(Bitmap.class.getClassLoader());
      this.status = in.readInt();
   }

   /**
    * link, extra, summary and image stay null here, and writeString and writeParcelable accept
    * null, so a new instance can be parcelled as it is.
    */
   public MessageInfo() {
      this.title = StringDecryptor.decrypt2(new byte[]{}, 64);
      this.subtitle = StringDecryptor.decrypt2(new byte[]{}, 103);
      this.url = "";
      this.iconUrl = "";
   }

   @Override
public int describeContents() {
    return 0;
}

@Override
public void writeToParcel(Parcel out, int flags) {
    // Field order must match MessageInfo(Parcel).
    out.writeString(this.title);
    out.writeString(this.subtitle);
    out.writeInt(this.type);
    out.writeInt(this.priority);
    out.writeInt(this.count);
    out.writeInt(this.version);
    out.writeInt(this.level);
    out.writeString(this.url);
    out.writeString(this.iconUrl);
    out.writeString(this.link);
    out.writeString(this.extra);
    out.writeString(this.summary);
    out.writeParcelable(this.image, 0);
    out.writeInt(this.status);
}
}
