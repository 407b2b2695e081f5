/*
 * Stand-in for io.realm (realm-android-library), which needs Android native code and a Gradle
 * bytecode transformer and so cannot run here. An in-memory object store with the members the app
 * calls: transactions, queries (where/equalTo/sort/distinct/findAll/findFirst and their Async forms,
 * which run at once), RealmResults.asFlowable, deleteAllFromRealm, copyToRealmOrUpdate honouring
 * @PrimaryKey, insert, RealmList, change listeners and the schema calls of a migration.
 * Objects are stored as they are given (no managed copies); the objects they link to are stored
 * with them. Realm.init with a new context starts an empty store, as a fresh install would.
 */
package io.realm

import android.content.Context
import io.reactivex.Flowable
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field

enum class Sort { ASCENDING, DESCENDING }

enum class FieldAttribute { INDEXED, PRIMARY_KEY, REQUIRED }

fun interface RealmChangeListener<T> {
    fun onChange(t: T)
}

interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}

class RealmConfiguration private constructor(
    val schemaVersion: Long,
    val migration: RealmMigration?
) {
    class Builder {
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null
        /**
         * Both flags are ignored in this stub, so queries and writes are allowed on any thread; in
         * Realm, passing false makes such calls on the UI thread throw.
         */
        fun allowQueriesOnUiThread(allow: Boolean) = this
        fun allowWritesOnUiThread(allow: Boolean) = this
        fun schemaVersion(version: Long) = apply { schemaVersion = version }
        fun migration(migration: RealmMigration) = apply { this.migration = migration }
        fun build() = RealmConfiguration(schemaVersion, migration)
    }
}

/** The rows of every stored class, in insertion order. */
internal class Store {
    val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
    fun table(c: Class<*>) = tables.getOrPut(c) { ArrayList() }
}

internal fun fieldOf(c: Class<*>, name: String): Field {
    var k: Class<*>? = c
    while (k != null) {
        try {
            return k.getDeclaredField(name).apply { isAccessible = true }
        } catch (e: NoSuchFieldException) {
            k = k.superclass
        }
    }
    throw IllegalArgumentException("Illegal Argument: field '$name' does not exist in class ${c.simpleName}")
}

internal fun primaryKeyOf(c: Class<*>): Field? =
    c.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.apply { isAccessible = true }

open class Realm internal constructor(internal val store: Store) {
    private val listeners = ArrayList<RealmChangeListener<Realm>>()
    private var inTransaction = false

    companion object {
        private var context: Context? = null
        private var store = Store()
        private var instance: Realm? = null

        @JvmStatic
        fun init(context: Context) {
            if (Realm.context !== context) {
                Realm.context = context
                store = Store()
                instance = null
            }
        }

        @JvmStatic
        fun getInstance(configuration: RealmConfiguration): Realm =
            instance ?: Realm(store).also { instance = it }
    }

    fun interface Transaction {
        fun execute(realm: Realm)
    }

    fun executeTransaction(transaction: Transaction) {
        check(!inTransaction) { "The Realm is already in a write transaction" }
        inTransaction = true
        val snapshot = store.tables.mapValues { ArrayList(it.value) }
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            store.tables.clear()
            snapshot.forEach { (c, rows) -> store.tables[c] = rows }
            throw e
        } finally {
            inTransaction = false
        }
        notifyListeners()
    }

    /**
     * Runs at once on the calling thread in this stub and returns nothing to cancel; Realm's
     * executeTransactionAsync runs the transaction on a background thread and returns a
     * RealmAsyncTask.
     */
    fun executeTransactionAsync(transaction: Transaction) = executeTransaction(transaction)

    private fun checkInTransaction() =
        check(inTransaction) { "Cannot modify managed objects outside of a write transaction." }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(this, clazz)

    fun <E : RealmObject> copyToRealmOrUpdate(obj: E): E {
        checkInTransaction()
        val rows = store.table(obj.javaClass)
        val key = primaryKeyOf(obj.javaClass)
        val at = if (key == null) -1 else rows.indexOfFirst { key.get(it) == key.get(obj) }
        if (at >= 0) rows[at] = obj else rows.add(obj)
        obj.realm = this
        storeLinked(obj)
        return obj
    }

    fun <E : RealmObject> copyToRealmOrUpdate(objects: Iterable<E>): List<E> = objects.map { copyToRealmOrUpdate(it) }

    fun insert(obj: RealmObject) {
        checkInTransaction()
        val key = primaryKeyOf(obj.javaClass)
        if (key != null && store.table(obj.javaClass).any { key.get(it) == key.get(obj) }) {
            throw IllegalStateException("Primary key value already exists: ${key.get(obj)}")
        }
        store.table(obj.javaClass).add(obj)
        obj.realm = this
        storeLinked(obj)
    }

    /** Objects linked from a stored one (fields and RealmLists) become rows of their own, as in Realm. */
    private fun storeLinked(obj: RealmObject) {
        var k: Class<*>? = obj.javaClass
        while (k != null && k != RealmObject::class.java) {
            k.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach { f ->
                f.isAccessible = true
                val linked = when (val v = f.get(obj)) {
                    is RealmObject -> listOf(v)
                    is RealmList<*> -> v.filterIsInstance<RealmObject>()
                    else -> emptyList()
                }
                linked.filter { !contains(it) }.forEach {
                    store.table(it.javaClass).add(it)
                    it.realm = this
                    storeLinked(it)
                }
            }
            k = k.superclass
        }
    }

    fun insert(objects: Collection<RealmObject>) = objects.forEach { insert(it) }

    internal fun delete(obj: RealmObject) {
        checkInTransaction()
        store.tables[obj.javaClass]?.removeAll { it === obj }
        // The object keeps its realm, so isValid turns false, as for a deleted Realm object.
    }

    internal fun contains(obj: RealmObject) = store.tables[obj.javaClass]?.any { it === obj } == true

    fun addChangeListener(listener: RealmChangeListener<Realm>) {
        listeners.add(listener)
    }

    fun removeChangeListener(listener: RealmChangeListener<Realm>) {
        listeners.remove(listener)
    }

    private fun notifyListeners() = ArrayList(listeners).forEach { it.onChange(this) }

    internal fun changes(): Flowable<Realm> = Flowable.create({ emitter ->
        val listener = RealmChangeListener<Realm> { emitter.onNext(it) }
        listeners.add(listener)
        emitter.setCancellable { listeners.remove(listener) }
    }, io.reactivex.BackpressureStrategy.LATEST)
}

abstract class RealmObject {
    @Transient
    internal var realm: Realm? = null

    open val isValid: Boolean get() = realm?.contains(this) ?: true
    open val isLoaded: Boolean get() = true

    fun deleteFromRealm() {
        realm?.delete(this) ?: throw IllegalStateException("Object not managed by Realm")
    }

    /** Emits the object now and again after every transaction that leaves it in the store. */
    fun <E : RealmObject> asFlowable(): Flowable<E> {
        @Suppress("UNCHECKED_CAST")
        val self = this as E
        val changes = realm?.changes()?.filter { isValid }?.map { self } ?: Flowable.empty()
        return Flowable.just(self).concatWith(changes)
    }
}

open class RealmList<E>(vararg items: E) : ArrayList<E>(items.toList()) {
    /** Removes the rows from the store (for objects) and empties the list. */
    fun deleteAllFromRealm() {
        forEach { (it as? RealmObject)?.realm?.delete(it) }
        clear()
    }
}

class RealmResults<E : RealmObject> internal constructor(
    private val realm: Realm,
    private val rows: List<E>
) : AbstractList<E>() {
    override val size: Int get() = rows.size
    override fun get(index: Int): E = rows[index]

    val isLoaded: Boolean get() = true
    fun deleteAllFromRealm(): Boolean {
        rows.forEach { realm.delete(it) }
        return rows.isNotEmpty()
    }

    /**
     * Emits this snapshot once and completes in this stub; Realm's asFlowable emits the results
     * again after each change and does not complete on its own.
     */
    fun asFlowable(): Flowable<RealmResults<E>> = Flowable.just(this)
}

class RealmQuery<E : RealmObject> internal constructor(
    private val realm: Realm,
    private val clazz: Class<E>
) {
    private val filters = ArrayList<(E) -> Boolean>()
    private var order: Comparator<E>? = null
    private var distinctField: String? = null

    private fun value(row: E, field: String): Any? = fieldOf(clazz, field).get(row)

    private fun equal(field: String, expected: Any?) = apply {
        fieldOf(clazz, field)
        filters.add { value(it, field) == expected }
    }

    fun equalTo(field: String, value: String?) = equal(field, value)
    fun equalTo(field: String, value: Long?) = equal(field, value)
    fun equalTo(field: String, value: Int?) = equal(field, value)
    fun equalTo(field: String, value: Boolean?) = equal(field, value)

    fun sort(field: String, sortOrder: Sort = Sort.ASCENDING) = apply {
        fieldOf(clazz, field)
        val byField = Comparator<E> { a, b ->
            @Suppress("UNCHECKED_CAST")
            compareValues(value(a, field) as Comparable<Any>?, value(b, field) as Comparable<Any>?)
        }
        order = if (sortOrder == Sort.ASCENDING) byField else byField.reversed()
    }

    fun distinct(field: String) = apply { distinctField = fieldOf(clazz, field).name }

    fun count(): Long = findAll().size.toLong()

    fun findAll(): RealmResults<E> {
        @Suppress("UNCHECKED_CAST")
        var rows = (realm.store.tables[clazz] ?: emptyList<E>()).map { it as E }.filter { row -> filters.all { it(row) } }
        order?.let { rows = rows.sortedWith(it) }
        distinctField?.let { f -> rows = rows.distinctBy { value(it, f) } }
        // The rows are copied when findAll runs, so later transactions leave these results
        // unchanged in this stub; Realm's RealmResults on a looper thread update themselves after
        // each commit.
        return RealmResults(realm, rows)
    }

    fun findAllAsync(): RealmResults<E> = findAll()

    fun findFirst(): E? = findAll().firstOrNull()

    fun findFirstAsync(): E? = findFirst()
}

/** The schema calls a migration makes, kept as class and field names. */
class RealmObjectSchema internal constructor(var className: String) {
    val fields = LinkedHashMap<String, Any>()
    var primaryKey: String? = null

    fun setClassName(name: String) = apply { className = name }
    fun addField(name: String, type: Class<*>, vararg attributes: FieldAttribute) = apply {
        fields[name] = type
        if (FieldAttribute.PRIMARY_KEY in attributes) primaryKey = name
    }
    fun addRealmListField(name: String, type: Class<*>) = apply { fields[name] = type }
    fun addRealmListField(name: String, schema: RealmObjectSchema) = apply { fields[name] = schema }
    fun addRealmObjectField(name: String, schema: RealmObjectSchema) = apply { fields[name] = schema }
    fun removePrimaryKey() = apply { primaryKey = null }
    fun addPrimaryKey(name: String) = apply {
        require(name in fields) { "Field '$name' does not exist in $className" }
        primaryKey = name
    }

    fun interface Function {
        fun apply(obj: DynamicRealmObject)
    }

    /** The schema of a migration keeps no rows here, so there is none to visit. */
    fun transform(function: Function) = this
}

/** A row seen through the schema during a migration; the stand-in has none to change. */
class DynamicRealmObject internal constructor() {
    fun setLong(fieldName: String, value: Long) {}
}

class RealmSchema internal constructor() {
    private val classes = ArrayList<RealmObjectSchema>()
    fun get(className: String): RealmObjectSchema? = classes.firstOrNull { it.className == className }
    fun create(className: String): RealmObjectSchema = RealmObjectSchema(className).also { classes.add(it) }
}

class DynamicRealm internal constructor() {
    val schema = RealmSchema()
}
