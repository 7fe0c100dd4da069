/*
 * Base class for the Spring web tests. It points the real context at an in-memory H2 database in
 * PostgreSQL mode and at a JSON file of MPI persons. It loads data.sql once and logs user doc in
 * before every test, so subclasses call the controllers through one shared mock session. The
 * helpers build the uuid that the controllers take and return the response JSON or its body.
 */
package dc;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;

import java.net.URI;
import java.sql.Connection;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.init.ScriptUtils;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 测试基类：真实的Spring XML配置，H2内存库（jdbc.url系统属性），载入示例数据，以用户doc登录
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("classpath:applicationContext.xml")
public abstract class WebTestBase {

	static {
		// The properties are set in a static block so they exist before the Spring context reads
		// them. DB_CLOSE_DELAY=-1 keeps the in-memory database alive between connections.
		System.setProperty("jdbc.url", "jdbc:h2:mem:ehrview;MODE=PostgreSQL;DB_CLOSE_DELAY=-1");
		System.setProperty("mpi.persons", "src/test/resources/mpi-persons.json");
	}

	/**
	 * The flag is static, so the script runs once for all subclasses in one JVM. Later tests see
	 * the rows that earlier tests changed, so tests must undo their changes or not depend on them.
	 */
	private static boolean loaded;

	@Autowired
	protected WebApplicationContext wac;

	@Autowired
	protected DataSource dataSource;

	protected MockMvc mvc;

	/**
	 * Each test instance gets a new mock session, which the login in setUp attaches to user doc.
	 */
	protected MockHttpSession session = new MockHttpSession();

	@Before
	public void setUp() throws Exception {
		if (!loaded) {
			try (Connection c = dataSource.getConnection()) {
				ScriptUtils.executeSqlScript(c, new ClassPathResource("data.sql"));
			}
			loaded = true;
		}
		mvc = MockMvcBuilders.webAppContextSetup(wac).build();
		// Logs in as doc with select=01 for person P001 before each test. The response is not
		// checked.
		mvc.perform(get("/serviceName/login/x-P001?user=doc&password=123&select=01").session(session));
	}

	/** 已登录的uuid */
	protected String uuid(String mpiId) {
		// The uuid is the session id, a hyphen and the mpiId. For example, session 1 and P001 give
		// 1-P001.
		return session.getId() + "-" + mpiId;
	}

	/** 在登录的会话中请求，返回应答的JSON */
	@SuppressWarnings("unchecked")
	protected Map<String, Object> json(MockHttpServletRequestBuilder request) throws Exception {
		String s = mvc.perform(request.session(session)).andReturn().getResponse().getContentAsString();
		// Parses the whole response as a JSON object, so this helper only suits endpoints that
		// answer with an object.
		return new ObjectMapper().readValue(s, Map.class);
	}

	protected Object body(String url) throws Exception {
		// Passing a URI rather than a string keeps percent-encoded parameters, such as the cnd
		// expressions, from being read as a URI template and encoded a second time.
		return json(get(URI.create(url))).get("body");
	}
}
