/*
 * Empty subclass of RequestFacade with no members of its own.
 */
package app.hall.join.stub;

import app.network.RequestFacade;

public class JoinStub extends RequestFacade {
}
