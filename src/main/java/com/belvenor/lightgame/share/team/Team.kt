/*
 * Pairs the team-creation presenter call with the view callbacks it reports to.
 */
package com.belvenor.lightgame.share.team

interface Team{
    interface Presenter {
        fun createTeam(token: String)
    }

    interface View {
        fun showToast(msg: String)
        fun createTeamSuccess()
    }
}
