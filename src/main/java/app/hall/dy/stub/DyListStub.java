/*
 * Empty subclass of RequestFacade that declares no members of its own.
 */
package app.hall.dy.stub;

import app.network.RequestFacade;

public class DyListStub extends RequestFacade {
}
