/*
 * Rebuilds a Drive Contents from a parcel laid out as tagged fields. The object header gives the
 * end position. Each loop step reads a field header and dispatches on its id, skipping unknown
 * ids, until the end is reached; checkEnd then checks the final position. Fields never seen keep
 * their defaults of 0, null or false.
 */
package drive.parcel;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.drive.Contents;
import com.google.android.gms.drive.DriveId;

import reader.ParcelReader;

public final class ContentsCreator implements Parcelable.Creator {
   @Override
   public Object[] newArray(int size) {
      return new Contents[size];
   }
   
   @Override
   public Object createFromParcel(Parcel parcel){
      int end = ParcelReader.readObjectHeader(parcel);
      int requestId = 0;
      ParcelFileDescriptor descriptor = null;
      DriveId driveId = null;
      int mode = 0;
      String name = null;
      boolean valid = false;
      
      // Fields may arrive in any order; a repeated id overwrites the earlier value.
      while(parcel.dataPosition() < end) {
         int header = ParcelReader.readFieldHeader(parcel);
         switch (ParcelReader.fieldId(header)) {
         case 2:
            descriptor = (ParcelFileDescriptor)ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
            break;
         case 3:
            requestId = ParcelReader.readInt(parcel, header);
            break;
         case 4:
            mode = ParcelReader.readInt(parcel, header);
            break;
         case 5:
            driveId = (DriveId)ParcelReader.readParcelable(parcel, header, DriveId.CREATOR);
            break;
         // Although default comes before cases 7 and 8, a switch matches by label, so those ids
         // still reach their own cases.
         default:
            ParcelReader.skipField(parcel, header);
            break;
         case 7:
            valid = ParcelReader.readBoolean(parcel, header);
            break;
         case 8:
            name = ParcelReader.readString(parcel, header);
         }
      }
      
      ParcelReader.checkEnd(parcel, end);
      return new Contents(descriptor, requestId, mode, driveId, valid, name);
   }
}
