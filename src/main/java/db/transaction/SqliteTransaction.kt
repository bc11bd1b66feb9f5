package db.transaction

import android.database.sqlite.SQLiteDatabase

/**
 * 数据库事务操作封装
 * @param exclusive true：独享
 *                  false: 非独享
 */
inline fun <T : Any?> SQLiteDatabase.transaction(exclusive: Boolean = true, body: SQLiteDatabase.() -> T): T {
    // exclusive defaults to true.
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }

    // If body throws, setTransactionSuccessful is skipped, so endTransaction in finally rolls the
    // transaction back.
    try {
        val result = body()
        //设置事务成功，不回滚
        setTransactionSuccessful()
        return result
    } finally {
        endTransaction()
    }
}
