/*
 * Times each public method of XMLTransformer with around advice and prints its signature and run
 * time in milliseconds to standard output, for example "sig - 12ms".
 */
package org.torvovan.aspect;

import org.apache.commons.lang.time.StopWatch;
import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

@Aspect
public class PerformanceAspect {

	private static Logger logger = Logger.getLogger(PerformanceAspect.class);
	
	@Pointcut("execution(public * org.torvovan.unmarshall.XMLTransformer.*(..))")
	public void xmlTransform() {
	}

	@Around("xmlTransform()")
	public Object proceedModelMethod(ProceedingJoinPoint joinPoint) throws Throwable {

		StopWatch stopWatch = new StopWatch();
		stopWatch.start();

		// If the method throws, the exception passes through and no time is printed.
		Object returnValue = joinPoint.proceed();

		stopWatch.stop();
		StringBuilder sb = new StringBuilder(joinPoint.getSignature().toString());
		sb.append(" - ");
		sb.append(stopWatch.getTime());
		sb.append("ms");
		
		System.out.println(sb.toString());
		return returnValue;
	}

	
}
