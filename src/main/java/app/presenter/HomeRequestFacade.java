package app.presenter;

import app.network.RequestFacade;

/**
 * Presenter of the box home; the pages under it load their own data.
 */
public class HomeRequestFacade extends RequestFacade {
}
