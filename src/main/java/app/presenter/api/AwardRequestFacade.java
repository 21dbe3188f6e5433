package app.presenter.api;

import app.network.RequestFacade;

/**
 * Presenter of the in-box web page, which requests nothing itself.
 */
public class AwardRequestFacade extends RequestFacade {
}
