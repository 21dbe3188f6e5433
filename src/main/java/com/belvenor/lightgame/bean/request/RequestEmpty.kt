/*
 * Declares an empty class with no members or constructor parameters.
 */
package com.belvenor.lightgame.bean.request

class RequestEmpty
