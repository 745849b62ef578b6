// Stand-in for the JMessage IM SDK 2.x (not served here): only the members this app uses.
package cn.jpush.im.android.api.model;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;

import java.util.ArrayList;
import java.util.List;

public class GroupInfo {
    final long groupID;
    final String groupName;
    final String groupDescription;
    final List<UserInfo> members = new ArrayList<>();

    GroupInfo(long groupID, String groupName, String groupDescription) {
        this.groupID = groupID;
        this.groupName = groupName;
        this.groupDescription = groupDescription;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /** Groups here never get an avatar, so this always answers "no avatar" (non-zero code). */
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        ImServer.post(() -> callback.gotResult(ImServer.ERROR, "group has no avatar", null));
    }
}
