/*
 * Connects Moxy to the activity's presenter field. getPresenterFields returns one descriptor for
 * the field named "presenter". Moxy calls providePresenter on it to create a new
 * OrderDeliveryBpmPresenter, then calls bind to assign that presenter to the activity's lateinit
 * field.
 */
package com.vallaren.md_fashion.feature.orderBpm.activities

class `OrderDeliveryBpmActivity$$PresentersBinder` : moxy.PresenterBinder<OrderDeliveryBpmActivity>() {
    override fun getPresenterFields(): List<moxy.presenter.PresenterField<in OrderDeliveryBpmActivity>>
    {
        val list = java.util.ArrayList<moxy.presenter.PresenterField<in OrderDeliveryBpmActivity>>(1)
        list.add(PresenterBinder())
        return list
    }

    inner class PresenterBinder : moxy.presenter.PresenterField<com.vallaren.md_fashion.feature.orderBpm.activities.OrderDeliveryBpmActivity>(
            "presenter", null, com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter::class.java
    )
    {
        override fun bind(target: com.vallaren.md_fashion.feature.orderBpm.activities.OrderDeliveryBpmActivity?, presenter: moxy.MvpPresenter<*>?)
        {
            // The !! throws when target is null, and the cast fails when a presenter of another
            // type is passed in.
            target!!.presenter = presenter as com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter
        }

        override fun providePresenter(delegateTag: com.vallaren.md_fashion.feature.orderBpm.activities.OrderDeliveryBpmActivity?): moxy.MvpPresenter<*>
        {
            return com.vallaren.md_fashion.feature.orderBpm.presenters.OrderDeliveryBpmPresenter()
        }
    }
}
