package com.bradero.main;

/**
 * Receives the comment typed into Dialogs.askForComment.
 */
public interface UserCommentCallback {

    void onUserComment(String comment);
}
