// Stand-in for ExpandableTextView (com.ctetin.expandabletextviewlibrary.app.LinkType): the kind
// of link tapped. SELF is a link the text defines itself, written [shown text](key).
package com.ctetin.expandabletextviewlibrary.app;

public enum LinkType {
    SELF
}
