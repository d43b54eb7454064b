/*
 * Rebuilds a DriveId from a tagged-field parcel the same way: it reads the object header for the
 * end position, dispatches each field by id, skips unknown ids, then calls checkEnd. Absent fields
 * keep their defaults.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.drive.DriveId;

import reader.ParcelReader;

public final class DriveIdCreator implements Parcelable.Creator {
   @Override
   public Object[] newArray(int size) {
      return new DriveId[size];
   }
   
   @Override
   public Object createFromParcel(Parcel parcel) {
       int end = ParcelReader.readObjectHeader(parcel);
       String resourceId = null;
       // Stays -1 when field 5 is absent; the string defaults to null and both longs to 0.
       int resourceType = -1;
       long localId = 0L;
       long instanceId = 0L;
       while (parcel.dataPosition() < end) {
           int header = ParcelReader.readFieldHeader(parcel);
           switch (ParcelReader.fieldId(header)) {
               case 2:
                   resourceId = ParcelReader.readString(parcel, header);
                   break;
               case 3:
                   localId = ParcelReader.readLong(parcel, header);
                   break;
               case 4:
                   instanceId = ParcelReader.readLong(parcel, header);
                   break;
               case 5:
                   resourceType = ParcelReader.readInt(parcel, header);
                   break;
               default:
                   ParcelReader.skipField(parcel, header);
                   break;
           }
       }
       ParcelReader.checkEnd(parcel, end);
       return new DriveId(resourceId, localId, instanceId, resourceType);
   }
}
