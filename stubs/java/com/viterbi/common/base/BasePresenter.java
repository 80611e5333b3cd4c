// Stands in for the maker's MVP base library (com.viterbi.common.base.BasePresenter): the marker
// type of a screen's presenter.
package com.viterbi.common.base;

public interface BasePresenter {
}
