/*
 * Subclasses the Hibernate DB2 dialect so that CHAR columns map to strings and queries can call an
 * extra date-offset function.
 */
package dc.db.dialect;

import java.sql.Types;

import org.hibernate.dialect.DB2Dialect;
import org.hibernate.dialect.function.SQLFunctionTemplate;
import org.hibernate.type.StandardBasicTypes;

/**
 * 该类用来自定义DB2数据库的函数。
 */
public class MyDB2Dialect extends DB2Dialect {

	public MyDB2Dialect() {
		super();
		// JDBC CHAR results become Hibernate string values instead of the dialect's default type.
		registerHibernateType(Types.CHAR,StandardBasicTypes.STRING.getName());
		
		// sum_day(3) renders as "3 DAY", a DB2 labeled duration typed as DATE, so birthday +
		// sum_day(3) adds three days.
		registerFunction("sum_day", new SQLFunctionTemplate(StandardBasicTypes.DATE, "?1 DAY"));
	}

}
