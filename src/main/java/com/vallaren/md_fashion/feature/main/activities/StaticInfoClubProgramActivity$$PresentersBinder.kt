/*
 * Lets Moxy attach a presenter to StaticInfoClubProgramActivity. getPresenterFields hands Moxy one
 * PresenterField. Moxy builds the presenter through providePresenter, and bind stores it in the
 * activity's presenter property.
 */
package com.vallaren.md_fashion.feature.main.activities

import com.vallaren.md_fashion.feature.main.presenters.StaticInfoClubProgramPresenter
import moxy.MvpPresenter
import moxy.presenter.PresenterField

public class `StaticInfoClubProgramActivity$$PresentersBinder` :
    moxy.PresenterBinder<StaticInfoClubProgramActivity>() {
  override fun getPresenterFields(): MutableList<PresenterField<in StaticInfoClubProgramActivity>> {
    // The capacity of 1 matches the single presenter field added below.
    val presenters = ArrayList<PresenterField<in StaticInfoClubProgramActivity>>(1)
    presenters.add(PresenterBinder())
    return presenters
  }

  /**
   * The name "presenter" must match the lateinit property that bind() assigns.
   */
  public inner class PresenterBinder : PresenterField<StaticInfoClubProgramActivity>("presenter",
      null, StaticInfoClubProgramPresenter::class.java) {
    override fun bind(target: StaticInfoClubProgramActivity, presenter: MvpPresenter<*>) {
      // The cast expects a StaticInfoClubProgramPresenter, the class that providePresenter builds
      // for this field.
      target.presenter = presenter as StaticInfoClubProgramPresenter
    }

    /**
     * Every call builds a new StaticInfoClubProgramPresenter; the presenterId is null.
     */
    override fun providePresenter(target: StaticInfoClubProgramActivity): MvpPresenter<*> = StaticInfoClubProgramPresenter()
  }
}
