/*
 * Draws a temperature chart from per-day readings, writes it as a JPEG under the web application's
 * jfreechart directory and returns the file name. The date list and the reading list must be set
 * before createChart, and the reading list needs at least one entry per date, in the same order.
 * The x axis has six slots per day, one for each hour in HOURS. Three curves share that axis, and
 * each has its own range axis. Labels fall back to Chinese or English defaults depending on
 * whether the default sans-serif font can show Chinese, and each day's other measurements are
 * added below the plot as text lines.
 */
package dc.temperature;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.jfree.chart.ChartUtils;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.axis.SymbolAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.chart.ui.RectangleEdge;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * 体温单图：按日期 × 六个时间点画体温、脉搏、呼吸曲线，下方逐日列出血压、身高、体重、血糖，
 * 存为 web 应用 jfreechart/ 目录下的 JPEG。
 */
public class ChartProcessor {

	/**
	 * The number of hours fixes the slots per day, so hour index s of day d sits at x = d*6+s.
	 */
	private static final String[] HOURS = { "2", "6", "10", "14", "18", "22" };
	// 机器上没有中文字体时用英文标注，免得显示成方框
	private static final boolean CN = new Font(Font.SANS_SERIF, Font.PLAIN, 12).canDisplayUpTo("体温脉搏呼吸血压") < 0;

	/**
	 * The request is used only to locate the jfreechart directory through the servlet context when
	 * saving.
	 */
	private final HttpServletRequest request;
	private List<String> dateList;
	private List<PTempInfo> tempInfoList;
	private String bzbah;

	public ChartProcessor(HttpServletRequest request, HttpServletResponse response) {
		this.request = request;
	}

	/**
	 * @return 图片文件名(每次不同)
	 */
	public String createChart(String title, String timeLabel, String temperatureLabel, String pulseLabel,
			String breatheLabel, boolean legend, int width, int height) throws IOException {
		// Both lists must be set first. Each day index reads the reading at the same position in
		// tempInfoList.
		int days = dateList.size();
		String[] ticks = new String[days * HOURS.length];
		XYSeries temperature = new XYSeries(label(temperatureLabel, "体温(℃)", "Temperature (°C)"));
		XYSeries pulse = new XYSeries(label(pulseLabel, "脉搏(次/分)", "Pulse (/min)"));
		XYSeries breathe = new XYSeries(label(breatheLabel, "呼吸(次/分)", "Breathing (/min)"));
		String[] lines = new String[days];
		for (int d = 0; d < days; d++) {
			PTempInfo info = tempInfoList.get(d);
			for (int s = 0; s < HOURS.length; s++) {
				int x = d * HOURS.length + s;
				// Only a day's first slot carries the date. For example, day 0 gives ticks "<date>
				// 2:00", "6:00" up to "22:00", and day 1 starts again with its own date at x 6.
				ticks[x] = (s == 0 ? dateList.get(d) + " " : "") + HOURS[s] + ":00";
				// detailInfo is read by slot index, so it needs one entry for each of the six
				// hours, with null where there is no reading.
				PTempDetailInfo detail = info.getDetailInfo().get(s);
				if (detail != null) {
					// Temperature and breathing arrive as text and are skipped when blank. Pulse
					// is added directly when it is not null.
					add(temperature, x, detail.getTemperature());
					add(breathe, x, detail.getBreathe());
					if (detail.getPulse() != null) {
						pulse.add(x, detail.getPulse());
					}
				}
			}
			// Missing values are shown as "-". For example, a first blood pressure of 120 with a
			// blank second value gives "BP 120/-".
			lines[d] = dateList.get(d) + "  " + String.format(CN ? "血压 %s/%s  身高 %s  体重 %s  空腹血糖 %s  餐后血糖 %s"
					: "BP %s/%s  Height %s  Weight %s  FBG %s  PBG %s", text(info.getBloodPressure1()),
					text(info.getBloodPressure2()), text(info.getHeight()), text(info.getWeight()),
					text(info.getKFXT()), text(info.getCHXT()));
		}

		XYPlot plot = new XYPlot();
		// An empty time label means the axis has no title.
		SymbolAxis timeAxis = new SymbolAxis(StringUtils.isEmpty(timeLabel) ? null : timeLabel, ticks);
		timeAxis.setVerticalTickLabels(true);
		plot.setDomainAxis(timeAxis);
		// Dataset, range axis and renderer share one index, so each curve is drawn on its own
		// scale: temperature 34 to 42, pulse 20 to 180 and breathing 0 to 80.
		addSeries(plot, 0, temperature, 34, 42, Color.BLUE);
		addSeries(plot, 1, pulse, 20, 180, Color.RED);
		addSeries(plot, 2, breathe, 0, 80, Color.BLACK);
		// Places the pulse axis (index 1) on the left side, next to the temperature axis.
		plot.setRangeAxisLocation(1, AxisLocation.BOTTOM_OR_LEFT);

		String caption = label(title, "体温单", "Temperature chart");
		if (StringUtils.isNotEmpty(bzbah)) {
			caption += (CN ? "  病案号 " : "  No. ") + bzbah;
		}
		JFreeChart chart = new JFreeChart(caption, JFreeChart.DEFAULT_TITLE_FONT, plot, legend);
		chart.setBackgroundPaint(Color.WHITE);
		for (int d = days - 1; d >= 0; d--) {	// 下方的标题后加的离图近，倒序使第一天在上
			TextTitle t = new TextTitle(lines[d], new Font(Font.SANS_SERIF, Font.PLAIN, 12));
			t.setPosition(RectangleEdge.BOTTOM);
			chart.addSubtitle(t);
		}

		// Creates the directory if it is missing. createTempFile gives every call a distinct name,
		// so charts drawn at the same time do not overwrite each other.
		File dir = new File(request.getServletContext().getRealPath("/jfreechart"));
		dir.mkdirs();
		File file = File.createTempFile("twd", ".jpg", dir);
		ChartUtils.saveChartAsJPEG(file, chart, width, height);
		return file.getName();
	}

	private static void addSeries(XYPlot plot, int index, XYSeries series, double lower, double upper, Color color) {
		NumberAxis axis = new NumberAxis((String) series.getKey());
		axis.setRange(lower, upper);
		// The steps are 1 for temperature (34 to 42), 20 for pulse (20 to 180) and 10 for
		// breathing (0 to 80).
		axis.setTickUnit(new NumberTickUnit((upper - lower) / 8));	// 三条纵轴都分八格，网格对齐
		axis.setLabelPaint(color);
		axis.setTickLabelPaint(color);
		XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
		renderer.setSeriesPaint(0, color);
		plot.setDataset(index, new XYSeriesCollection(series));
		plot.setRangeAxis(index, axis);
		// Binds each dataset to the axis with the same index, so each curve uses its own scale.
		plot.mapDatasetToRangeAxis(index, index);
		plot.setRenderer(index, renderer);
	}

	private static void add(XYSeries series, int x, String value) {
		if (StringUtils.isNotBlank(value)) {
			// Surrounding whitespace is trimmed first. Text that is not a number throws
			// NumberFormatException and stops the whole chart.
			series.add(x, Double.parseDouble(value.trim()));
		}
	}

	private static String label(String given, String cn, String en) {
		// A label the caller supplies is used as given; otherwise the language follows CN.
		return StringUtils.isEmpty(given) ? (CN ? cn : en) : given;
	}

	private static String text(String value) {
		return StringUtils.isEmpty(value) ? "-" : value;
	}

	public void setDateList(List<String> dateList) {
		this.dateList = dateList;
	}

	public void setTempInfoList(List<PTempInfo> tempInfoList) {
		this.tempInfoList = tempInfoList;
	}

	public void setBzbah(String bzbah) {
		this.bzbah = bzbah;
	}
}
