/*
 * Empty presenter type that CollectionListFragment creates in initPresenter.
 */
package com.belvenor.lightgame.mine.collection.list

class CollectionListPresenter
