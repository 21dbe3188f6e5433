package com.draralio.sdk.ui.configs;

public class CommentConfig {
    /** 0 no comments, 1 the list only, 2 the list with like, reply and add. */
    public enum CommentType {
        DISMISS_COMMENT(0), SHOW_COMMENT_LIST(1), SHOW_COMMENT_ALL(2);

        private final int value;

        CommentType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
