/*
 * Holds one mail attachment, filled by Gson through the SerializedName keys and passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must handle the
 * fields in the same order, with a 1/0 flag written before the nullable state. equals and hashCode
 * are written by hand so the thumbnail byte array is compared and hashed by content rather than by
 * reference.
 */
package bg.abv.andro.emailapp.data.models

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import bg.abv.andro.emailapp.ui.adapters.recycler.generic.ItemModel
import com.google.gson.annotations.SerializedName

/**
 * Attachment class DTO
 * used for gson operations
 * */
data class AttachmentModel @JvmOverloads constructor(
		var profileId: String = "",
		@SerializedName("messageId")        var messageId: Long = 0L,
		@SerializedName("folderId")         var folderId: Long = 0L,
		@SerializedName("attachmentId")     var attachmentId: Long = 0L,
		@SerializedName("fileName")         var fileName: String = "",
		@SerializedName("contentType")      var contentType: String? = null,
		@SerializedName("size")             var fileSize: Long = 0L,
		@SerializedName("fromDox")          var isFromDox: Boolean = false,
		@SerializedName("doxEntryId")       var doxEntryId: Long = 0,
		@SerializedName("doxTypeId")        var doxTypeId: Int = 0,
		@SerializedName("state")            var state: AttachmentState? = AttachmentState.REMOTE,
		@SerializedName("status")           var uploadStatus: Int = 0,
		                                    var thumbnail: ByteArray? = null,
		                                    var fileType: String = "",
		                                    var uri: Uri? = null,
		                                    var uriStr: String = ""
): ItemModel, Parcelable {

	/**
	 * Reads fields in exactly the order writeToParcel writes them, so a change to one side shifts
	 * every later read. profileId, fileName, fileType and uriStr are asserted with !!, so a null
	 * there throws NullPointerException.
	 */
	constructor(parcel: Parcel): this(
			profileId = parcel.readString()!!,
			messageId = parcel.readLong(),
			folderId = parcel.readLong(),
			attachmentId = parcel.readLong(),
			fileName = parcel.readString()!!,
			contentType = parcel.readString(),
			fileSize = parcel.readLong(),
			isFromDox = parcel.readInt() != 0,
			doxEntryId = parcel.readLong(),
			doxTypeId = parcel.readInt(),
			state = when (parcel.readInt() == 0) {
				// A 0 flag means state was null when written and no name string follows; otherwise
				// the name is read, and valueOf throws IllegalArgumentException if no
				// AttachmentState constant has that name.
				true -> null
				else -> AttachmentState.valueOf(parcel.readString()!!)
			},
			uploadStatus = parcel.readInt(),
			thumbnail = parcel.createByteArray(),
			fileType = parcel.readString()!!,
			uri = parcel.readParcelable(AttachmentModel::class.java.classLoader),
			uriStr = parcel.readString()!!
	)

	/**
	 * Every instance reports 100, whatever its fields hold.
	 */
	override fun getType(): Int {
		return 100
	}

	/**
	 * Compares all sixteen properties, including profileId, thumbnail, fileType, uri and uriStr,
	 * which have no SerializedName key.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AttachmentModel) return false

		if (profileId != other.profileId) return false
		if (messageId != other.messageId) return false
		if (folderId != other.folderId) return false
		if (attachmentId != other.attachmentId) return false
		if (fileName != other.fileName) return false
		if (contentType != other.contentType) return false
		if (fileSize != other.fileSize) return false
		if (isFromDox != other.isFromDox) return false
		if (doxEntryId != other.doxEntryId) return false
		if (doxTypeId != other.doxTypeId) return false
		if (state != other.state) return false
		if (uploadStatus != other.uploadStatus) return false
		// thumbnail arrays are compared by content, as hashCode hashes them
		if (!thumbnail.contentEquals(other.thumbnail)) return false
		if (fileType != other.fileType) return false
		if (uri != other.uri) return false
		if (uriStr != other.uriStr) return false

		return true
	}

	/**
	 * Uses the same fields as equals, so equal objects hash alike; each step multiplies by 31 and
	 * adds the next field's hash, and a null field adds 0.
	 */
	override fun hashCode(): Int {
		var result = profileId.hashCode()
		result = 31 * result + messageId.hashCode()
		result = 31 * result + folderId.hashCode()
		result = 31 * result + attachmentId.hashCode()
		result = 31 * result + fileName.hashCode()
		result = 31 * result + (contentType?.hashCode() ?: 0)
		result = 31 * result + fileSize.hashCode()
		result = 31 * result + isFromDox.hashCode()
		result = 31 * result + doxEntryId.hashCode()
		result = 31 * result + doxTypeId
		result = 31 * result + (state?.hashCode() ?: 0)
		result = 31 * result + uploadStatus
		result = 31 * result + (thumbnail?.contentHashCode() ?: 0)
		result = 31 * result + fileType.hashCode()
		result = 31 * result + (uri?.hashCode() ?: 0)
		result = 31 * result + uriStr.hashCode()
		return result
	}

	/**
	 * contentToString lists the thumbnail bytes, or prints null when there is no thumbnail.
	 */
	override fun toString(): String {
		return "AttachmentModel(profileId=$profileId, messageId=$messageId, folderId=$folderId, " +
				"attachmentId=$attachmentId, fileName=$fileName, contentType=$contentType, fileSize=$fileSize, " +
				"isFromDox=$isFromDox, doxEntryId=$doxEntryId, doxTypeId=$doxTypeId, state=$state, " +
				"uploadStatus=$uploadStatus, thumbnail=${thumbnail.contentToString()}, fileType=$fileType, " +
				"uri=$uri, uriStr=$uriStr)"
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(profileId)
		parcel.writeLong(messageId)
		parcel.writeLong(folderId)
		parcel.writeLong(attachmentId)
		parcel.writeString(fileName)
		parcel.writeString(contentType)
		parcel.writeLong(fileSize)
		parcel.writeInt(if (isFromDox) { 1 } else { 0 })
		parcel.writeLong(doxEntryId)
		parcel.writeInt(doxTypeId)

		// let returns the Unit from writeString, which is never null, so the elvis branch runs
		// only when state is null and writes just the 0 flag.
		state?.let {
			parcel.writeInt(1)
			parcel.writeString(it.name)
		}?: parcel.writeInt(0)

		parcel.writeInt(uploadStatus)
		// A null array is written as length -1, and createByteArray turns that back into null.
		parcel.writeByteArray(thumbnail)
		parcel.writeString(fileType)
		parcel.writeParcelable(uri, flags)
		parcel.writeString(uriStr)
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
	 * requires.
	 */
	companion object CREATOR : Parcelable.Creator<AttachmentModel> {
		override fun createFromParcel(parcel: Parcel): AttachmentModel {
			return AttachmentModel(parcel)
		}

		override fun newArray(size: Int): Array<AttachmentModel?> {
			return arrayOfNulls(size)
		}
	}
}
